/*
 * Builds a FrameLayout bar in code: a 48dp back icon anchored at the start, a centred title, and a
 * hidden text button anchored at the end. Extra controls at the end are created only on first use:
 * icon button 1, icon button 2 (which pushes button 1 one button width to the left), and a check
 * button. Taps on the back icon and text button go to an OnToolbarClick, taps on the icon buttons
 * go to an OnToolbarRightClick, and taps on the check go to the listener given when it is created.
 * Each listener is read at tap time, so a tap with no listener set does nothing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.ViewIds;

/**
 * The screens' top bar: a back/close icon on the left, an optional text button on the right.
 * Taps reach the {@link OnToolbarClick} set with {@link #setOnToolbarClickListener}.
 */
public class ToolbarView extends FrameLayout {
    /**
     * Receives taps on the back icon and on the text button; each callback gets the tapped view.
     */
    public interface OnToolbarClick {
        void onBackClicked(View view);

        void onRightClicked(View view);
    }

    /**
     * Public, so callers can style these views directly beyond the setters below.
     */
    public final ImageView leftButton;
    public final TextView rightButton;
    public final TextView titleView;
    private OnToolbarClick listener;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48dp unit sets the back icon's size, the text button's height (two thirds of it) and
        // the text button's side padding (a quarter of it). At a density of 2 that is 96px, 64px
        // and 24px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setContentDescription("back");
        leftButton.setId(ViewIds.toolbar_back);
        addView(leftButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title is centred over the whole bar, not over the space left between the buttons.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(size / 4, 0, size / 4, 0);
        // The text button starts hidden and appears only through setToolbarRightBtnShow(true).
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size * 2 / 3, Gravity.END | Gravity.CENTER_VERTICAL));
        // A null check at tap time lets the bar work before any listener is set.
        leftButton.setOnClickListener(v -> {
            if (listener != null) listener.onBackClicked(v);
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) listener.onRightClicked(v);
        });
    }

    public void setOnToolbarClickListener(OnToolbarClick listener) {
        this.listener = listener;
    }

    public void setToolbarLayoutBackGround(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setToolbarLeftResources(int drawableRes) {
        leftButton.setImageResource(drawableRes);
    }

    public void setToolbarLeftBackground(int drawableRes) {
        leftButton.setBackgroundResource(drawableRes);
    }

    public void setToolbarRightBtnBackground(Drawable drawable) {
        rightButton.setBackground(drawable);
    }

    public void setToolbarRightBtnForeground(Drawable drawable) {
        rightButton.setForeground(drawable);
    }

    /** The size in pixels. */
    public void setToolbarRightBtnTextSize(float px) {
        // Uses COMPLEX_UNIT_PX, so callers must pass pixels, not sp.
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setToolbarRightBtnTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setToolbarRightBtnShow(boolean show) {
        rightButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setToolbarRightBtnText(String text) {
        rightButton.setText(text);
    }

    public void setToolbarTitle(int stringRes) {
        // This overload takes a string resource id; the CharSequence and String overloads below
        // set text directly.
        titleView.setText(stringRes);
    }

    /** The web screen's title: the page's URL, then its title. */
    public void setToolbarTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setToolbarTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Next stays visible but takes no taps while the form's content is not ready. */
    public void setToolbarRightBtnEnable(boolean enable) {
        rightButton.setEnabled(enable);
        // Disabled is shown as 40% opacity, so the button stays visible.
        rightButton.setAlpha(enable ? 1f : 0.4f);
    }

    /** The create guide: the right button pulses until stopped. */
    public void rightBtnPlay() {
        // Scales from 1 to 1.15 around the button's centre for 500ms, then back, repeating without
        // end, so one full pulse takes one second.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        rightButton.startAnimation(pulse);
    }

    public void rightBtnStop() {
        // Clearing the animation returns the button to its normal size.
        rightButton.clearAnimation();
    }

    /** The icon buttons right of the title (the result screen's home, the lists' select-all and delete); taps reach this listener. */
    public interface OnToolbarRightClick {
        void onRight1Clicked(View view);

        void onRight2Clicked(View view);
    }

    /**
     * Created on first use by setToolbarRightBtn1Show, so it is null until then.
     */
    private ImageView rightButton1;
    private OnToolbarRightClick rightListener;

    /** Dark back arrow and title on a white bar; the right button is a blue pill with white text. */
    public void setWhiteStyle() {
        setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.BLACK);
        leftButton.setImageResource(DrawableIds.ic_arrow_back_black_24dp);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundColor(0xFF2F7BF5);
    }

    public void setToolbarTitleGravity(int gravity) {
        // The cast holds because the title was added with FrameLayout parameters.
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.gravity = gravity;
        titleView.setLayoutParams(params);
    }

    public void setToolbarRightBtn1Show(boolean show) {
        // The first call creates the 48dp icon button at the bar's end; later calls only change
        // its visibility.
        if (rightButton1 == null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            rightButton1 = new ImageView(getContext());
            rightButton1.setScaleType(ImageView.ScaleType.CENTER);
            rightButton1.setContentDescription("home");
            rightButton1.setId(ViewIds.toolbar_right_btn1);
            addView(rightButton1, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
            rightButton1.setOnClickListener(v -> {
                if (rightListener != null) rightListener.onRight1Clicked(v);
            });
        }
        rightButton1.setVisibility(show ? VISIBLE : GONE);
    }

    public void setToolbarRightBtn1Res(int drawableRes) {
        // Creates button 1 if needed and makes it visible before setting its image.
        setToolbarRightBtn1Show(true);
        rightButton1.setImageResource(drawableRes);
    }

    private ImageView rightButton2;

    /** A second icon button at the right end (the lists' delete); button 1 moves left of it (their select-all). */
    public void setToolbarRightBtn2Res(int drawableRes) {
        if (rightButton2 == null) {
            // Makes sure button 1 exists without changing its visibility: a visible one stays
            // visible, and a missing one is created hidden.
            setToolbarRightBtn1Show(rightButton1 != null && rightButton1.getVisibility() == VISIBLE);
            // Reuses button 1's 48dp width, both as button 2's size and as button 1's end margin,
            // so button 1 sits just left of button 2. This setup runs only once.
            int size = rightButton1.getLayoutParams().width;
            ((LayoutParams) rightButton1.getLayoutParams()).setMarginEnd(size);
            rightButton1.setContentDescription("select all");
            rightButton2 = new ImageView(getContext());
            rightButton2.setScaleType(ImageView.ScaleType.CENTER);
            rightButton2.setContentDescription("delete");
            addView(rightButton2, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
            rightButton2.setOnClickListener(v -> {
                if (rightListener != null) rightListener.onRight2Clicked(v);
            });
        }
        // After the first call, only the image changes.
        rightButton2.setImageResource(drawableRes);
    }

    public void setToolbarRightBtn2Show(boolean show) {
        // Does nothing until setToolbarRightBtn2Res has created button 2.
        if (rightButton2 != null) rightButton2.setVisibility(show ? VISIBLE : GONE);
    }

    public void setToolbarTitle(String title) {
        // A String argument resolves to this overload rather than the CharSequence one, because
        // Java chooses the most specific match; both set the same text.
        titleView.setText(title);
    }

    public void setOnToolbarRightClickListener(OnToolbarRightClick listener) {
        this.rightListener = listener;
    }

    /** The editor's check (apply) button, shown on its edit tabs in place of the text button. */
    public interface OnToolbarRightCheckClick {
        void onRightCheckClicked(View view);
    }

    private TextView rightCheck;

    public void setOnToolbarRightCheckClickListener(OnToolbarRightCheckClick listener) {
        // The first call creates the check hidden, and setToolbarRightBtnCheckShow shows it.
        if (rightCheck == null) {
            rightCheck = new TextView(getContext());
            rightCheck.setText("\u2713");
            rightCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            rightCheck.setGravity(Gravity.CENTER);
            rightCheck.setContentDescription("apply");
            rightCheck.setVisibility(GONE);
            // Takes the back icon's width, so the check is the same 48dp square, anchored at the
            // end.
            int size = leftButton.getLayoutParams().width;
            addView(rightCheck, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        // Each call replaces the check's click handler with the given listener.
        rightCheck.setOnClickListener(listener::onRightCheckClicked);
    }

    public void setToolbarRightBtnCheckShow(boolean show) {
        // Does nothing until a check listener has been set, because the check does not exist
        // before then.
        if (rightCheck != null) rightCheck.setVisibility(show ? VISIBLE : GONE);
    }
}
