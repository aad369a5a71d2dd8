/*
 * Screen where the user picks a barcode type, fills in that type's form and creates the barcode.
 * initView reads optional BarcodeInputData from the intent to pick the starting type, builds the
 * type picker and shows that type's form; showInputForType keeps one BarcodeInputController per
 * type in mInputHolder and swaps its view into inputContainer. create runs createBarcode, which
 * saves a History record in the background, renders the bitmap into QrCodeUtils and opens
 * BarCodeResultActivity; checkResults enables or disables the create button.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import adapter.BarcodeTypeAdapter
import analytics.Analytics
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ViewAnimatorListener
import app.barcode.ui.BarcodeInputController
import app.barcode.ui.QrCreateCallback
import androidx.core.util.Consumer
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.result.ParsedResultType
import events.MessageEvent
import android.os.Parcelable
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.BarcodeInputData
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds

public open class BarcodeInputActivity : BaseActivity(), AdapterView.OnItemSelectedListener, QrCreateCallback {
  lateinit var toolbar: ToolbarView

  var inputContainer: ViewGroup? = null

  lateinit var inputChooseText: TextView

  var inputChooseArrow: ImageView? = null

  lateinit var typeAdapter: BarcodeTypeAdapter

  @JvmField
  var typeView: View? = null

  lateinit var recyclerView: RecyclerView

  lateinit var inputChooseContainer: View

  /**
   * Type whose form is shown; set from the intent or the first entry of mTypeArray, then by each
   * showInputForType call.
   */
  var currentType: String = ""

  /**
   * One controller per type name, built on first display and reused on later switches to that
   * type; cleared by event 1018.
   */
  var mInputHolder = HashMap<String, BarcodeInputController?>()

  public override fun getResID(): Int = LayoutIds.activity_choose_type_barcode

  public override fun getThemeColor(): Int = ColorRes.white

  /**
   * Enables the create button only when isEdited is true, with text color -1 (opaque white) when
   * enabled; the isInitialized check allows calls before initView sets toolbar.
   */
  public override fun checkResults(isEdited: Boolean) {
    if (this::toolbar.isInitialized) {
      toolbar.setToolbarRightBtnEnable(isEdited)
      if (isEdited) {
        toolbar.setToolbarRightBtnTextColor(-1)
      } else {
        toolbar.setToolbarRightBtnTextColor(Color.parseColor("#521D2C37"))
      }
    }
  }

  public override fun create(isFirst: Boolean) {
    createBarcode()
  }

  fun createBarcode() {
    // An open type picker takes priority: the press only closes it. Nothing happens when the
    // current type has no controller.
    val holder = mInputHolder[currentType]
    if (typeView != null && typeView!!.getVisibility() == View.VISIBLE) {
      hideTypeView()
    } else if (holder != null) {
      val anchorView = toolbar
      val imm = anchorView.getContext()
        .getSystemService("input_method") as InputMethodManager
      imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0)
      val inputData = BarcodeInputData(
        holder.type,
        holder.inputData.editData,
        holder.inputData.editTitle,
        holder.inputData.isShowEditData,
        holder.inputData.isShowEditTitle
      )

      try {
        inputData.isShowEditData = true
        val numberHistory = History()
        numberHistory.setRawText(inputData.editData)
        // History type 3 with a PRODUCT result type; the format comes from getBarcodeFormat, e.g.
        // ISBN is stored as EAN_13.
        numberHistory.setHistoryType(3)
        numberHistory.setFormat(getBarcodeFormat(inputData.type).toString())
        numberHistory.setName(inputData.editData)
        numberHistory.setResultType(ParsedResultType.PRODUCT.ordinal)
        numberHistory.setTime(System.currentTimeMillis())
        // Saving runs on App's cached thread pool, so the launch below does not wait for it.
        App.instance.runInBackground(HistorySaveTask(numberHistory))
        QrCodeUtils.lastHistory = numberHistory
        var bitmap: Bitmap? = null

        try {
          val display = (getApplication()
            .getSystemService("window") as WindowManager)
            .getDefaultDisplay()
          val point = Point()
          display.getSize(point)
          // The bitmap spans the screen width less 24dp on each side, at a third of that height: a
          // 1080 px screen with 24dp at 72 px gives 936 by 312.
          val textWidth = point.x -
            getResources().getDimensionPixelOffset(DimenRes.size_24dp) * 2
          bitmap = QrCodeUtils.encodeBarcodeBitmap(
            inputData.editData,
            getBarcodeFormat(inputData.type),
            textWidth,
            textWidth / 3
          )
        } catch (e: Exception) {
        }

        // The bitmap is handed over here, not in the intent, which carries only the record and the
        // source tag; a failed encode stores null.
        QrCodeUtils.cachedBitmap = bitmap

        try {
          val resultIntent = Intent(this, BarCodeResultActivity::class.java)
          resultIntent.putExtra("history", numberHistory as Parcelable?)
          resultIntent.putExtra("from", "barcode_input")
          startActivity(resultIntent)
        } catch (e: Exception) {
          val fallbackIntent = Intent(App.instance, BarCodeResultActivity::class.java)
          fallbackIntent.putExtra("from", "barcode_input")
          startActivity(fallbackIntent)
        }
      } catch (e: Exception) {
      }
    }
  }

  public override fun initView(rootView: View) {
    // For a US country the shared list is replaced by one in another order without Code 11, ISBN
    // and ITF-14; since mTypeArray lives in the companion, later instances keep the change.
    if (Locale.getDefault().getCountry().equals("us", ignoreCase = true)) {
      mTypeArray = arrayOf(
        "AUTO",
        "UPC-A",
        "UPC-E",
        "EAN-13",
        "Code 128",
        "Code 39",
        "EAN-8",
        "ITF",
        "Codabar",
        "Code 93",
        "PDF417"
      )
    }

    initNavigationBar()
    initStatusBar()
    var inputData: BarcodeInputData? = null
    if (getIntent() != null) {
      getIntent().getStringExtra("from")
      getIntent().getLongExtra("history_id", 0L)
      // A BarcodeInputData under key text chooses the starting type and pre-fills its form.
      inputData = getIntent().getSerializableExtra("text") as BarcodeInputData?
    }

    if (inputData != null) {
      currentType = inputData.type
    }

    // Without intent data, or with an empty type, the first list entry, AUTO, is used.
    if (TextUtils.isEmpty(currentType)) {
      currentType = mTypeArray[0]
    }

    toolbar = rootView.findViewById<ToolbarView>(ViewIds.toolbar)!!
    toolbar.setToolbarTitle(StringResourceIds.create_barcode)
    toolbar.setWhiteStyle()
    toolbar.setToolbarRightBtnShow(true)
    toolbar.setToolbarRightBtnText(getString(StringResourceIds.bottom_create))
    toolbar.setOnToolbarClickListener(BarcodeInputToolbarListener(this))
    inputChooseText = rootView.findViewById<TextView>(ViewIds.input_choose_text)!!
    inputChooseArrow = rootView.findViewById<ImageView>(ViewIds.input_choose_arrow)
    typeView = rootView.findViewById(ViewIds.type_view)
    recyclerView = rootView.findViewById<RecyclerView>(ViewIds.recycler_view)!!
    inputChooseContainer = rootView.findViewById<View>(ViewIds.input_choose_container)!!
    val layoutManager = LinearLayoutManager(this)
    recyclerView.setLayoutManager(layoutManager)
    val types = mTypeArray
    // The picked type's label and input form replace the current ones.
    val callback = Consumer<Int> { position ->
      inputChooseText.setText(QrFileHelper.barcodeFormatLabelRes(mTypeArray[position]))
      hideTypeView()
      showInputForType(mTypeArray[position], null)
    }
    val adapter = BarcodeTypeAdapter()
    adapter.selectedPosition = 0
    adapter.items = types
    adapter.extra = callback
    typeAdapter = adapter
    recyclerView.setAdapter(adapter)

    // Marks the current type in the label and the picker; if it is not in the list, the picker
    // stays at row 0 and the label keeps its layout text.
    var index = 0
    while (index < mTypeArray.size) {
      if (TextUtils.equals(mTypeArray[index], currentType)) {
        inputChooseText.setText(QrFileHelper.barcodeFormatLabelRes(mTypeArray[index]))
        typeAdapter.selectedPosition = index
        break
      }

      ++index
    }

    // Tapping the selector toggles the picker: a 100 ms fade-in with an up arrow, or hideTypeView
    // when it is open.
    inputChooseContainer.setOnClickListener {
      if (typeView!!.getVisibility() == View.VISIBLE) {
        hideTypeView()
      } else {
        typeView!!.setVisibility(View.VISIBLE)
        ObjectAnimator.ofFloat(typeView, "alpha", *floatArrayOf(0.0f, 1.0f)).setDuration(100L).start()
        inputChooseArrow?.setImageResource(DrawableIds.ic_action_arrow_up)
      }
    }
    inputContainer = findViewById(ViewIds.input_container)
    // The form goes in only after inputContainer is found, since showInputForType does nothing
    // while it is null; the create button starts disabled.
    showInputForType(currentType, inputData)
    checkResults(false)

    // Firebase event: bar_code_create_show
    Analytics.getInstance().logEvent("bar_code_create_show")
  }

  fun hideTypeView() {
    if (typeView != null) {
      // Fades the picker's alpha from 1 to 0 over 100 ms and resets the arrow to down; this method
      // itself does not change the view's visibility.
      val objectAnimator =
        ObjectAnimator.ofFloat(typeView, "alpha", *floatArrayOf(1.0f, 0.0f))
      objectAnimator.setDuration(100L)
      objectAnimator.start()
      objectAnimator.addListener(ViewAnimatorListener(typeView!!, 1))
    }

    if (inputChooseArrow != null) {
      inputChooseArrow!!.setImageResource(DrawableIds.ic_action_arrow_down)
    }
  }

  fun showInputForType(type: String, data: BarcodeInputData?) {
    if (!isFinishing && inputContainer != null) {
      val formerType = type
      currentType = formerType
      var holder = mInputHolder[type]
      if (holder == null) {
        holder = BarcodeInputController(this, type)
        holder.activity = this
        mInputHolder.put(type, holder)
      }

      // Preset text is written only when data is given, which only initView does, and the
      // controller has an edit field.
      if (data != null && holder.dataEditText != null) {
        holder.dataEditText!!.setText(data.editData)
      }

      holder.resolveEncoder()
      // An encode error shows only for non-empty input that is not too short and fails
      // validateInput after resolveEncoder runs.
      if (!TextUtils.isEmpty(holder.inputData.editData) &&
        !holder.isTooShort &&
        !holder.validateInput()
      ) {
        holder.showEncodeError()
      }

      val container = inputContainer
      if (container != null) {
        // The container holds exactly one form: the old one is removed before this controller's
        // rootView is added.
        container.removeAllViews()
        val views = ArrayList<View?>()
        views.add(holder.rootView)
        val iterator = views.iterator()

        while (iterator.hasNext()) {
          container.addView(iterator.next())
        }
      }
    }
  }

  public override fun onBackPressed() {
    if (typeView != null && typeView!!.getVisibility() == View.VISIBLE) {
      hideTypeView()
    } else if (typeView != null && typeView!!.getVisibility() == View.VISIBLE) {
      hideTypeView()
    } else {
      finish()
      super.onBackPressed()
    }
  }

  public override fun onEvent(messageEvent: MessageEvent) {
    super.onEvent(messageEvent)
    // Dropping the controllers makes the next showInputForType build fresh forms; the form on
    // screen stays until then.
    if (messageEvent.code == 1018 && mInputHolder != null) {
      mInputHolder.clear()
    }
  }

  public override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  public override fun onResume() {
    super.onResume()
    val holder = mInputHolder[currentType]
    if (holder != null) {
      // Each resume with a current controller schedules BarcodeInputTimerTask once after 1000 ms
      // on a new Timer thread.
      Timer().schedule(BarcodeInputTimerTask(this, holder), 1000L)
    }
  }

  public override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
  }

  public override fun onNothingSelected(parent: AdapterView<*>?) {
  }

  companion object {
    @JvmField
    var mTypeArray: Array<String> = arrayOf(
      "AUTO",
      "EAN-13",
      "Code 128",
      "Code 39",
      "EAN-8",
      "ITF",
      "UPC-A",
      "Codabar",
      "Code 11",
      "Code 93",
      "UPC-E",
      "ISBN",
      "PDF417",
      "ITF-14"
    )

    @JvmStatic
    fun getBarcodeFormat(type: String): BarcodeFormat {
      var format: BarcodeFormat = BarcodeFormat.CODE_128
      when (type) {
        "AZTEC" ->
          format = BarcodeFormat.AZTEC

        "Code 39" ->
          format = BarcodeFormat.CODE_39

        "Code 93" ->
          format = BarcodeFormat.CODE_93

        "Code 128" ->
          format = BarcodeFormat.CODE_128

        "Codabar" ->
          format = BarcodeFormat.CODABAR

        "Data Matrix" ->
          format = BarcodeFormat.DATA_MATRIX

        "EAN-8" ->
          format = BarcodeFormat.EAN_8

        "EAN-13", "ISBN" ->
          format = BarcodeFormat.EAN_13

        "ITF", "ITF-14" ->
          format = BarcodeFormat.ITF

        "PDF417" ->
          format = BarcodeFormat.PDF_417

        "UPC-A" ->
          format = BarcodeFormat.UPC_A

        "UPC-E" ->
          format = BarcodeFormat.UPC_E

        else ->
          format = BarcodeFormat.CODE_128
      }

      return format
    }
  }
}
