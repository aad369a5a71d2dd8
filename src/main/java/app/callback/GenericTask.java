/*
 * Packs a selector and two untyped slots so that many different static calls can travel as one
 * Runnable type; run casts target and argument to the parameter types of the chosen call. Because
 * both slots are Object, the compiler checks nothing here: whoever builds a task must store values
 * whose runtime types match its kind, or run throws ClassCastException. Several kinds share a
 * method name and differ only in the argument's cast type, which is what picks the overload.
 */
package app.callback;

import android.content.Context;

import com.inmobi.media.D1;
import com.inmobi.media.D9;
import com.inmobi.media.E1;
import com.inmobi.media.E6;
import com.inmobi.media.F0;
import com.inmobi.media.F6;
import com.inmobi.media.H7;
import com.inmobi.media.Ia;
import com.inmobi.media.J0;
import com.inmobi.media.J6;
import com.inmobi.media.Ma;
import com.inmobi.media.Q8;
import com.inmobi.media.S0;
import com.inmobi.media.T8;
import com.inmobi.media.U3;
import com.inmobi.media.Xe;
import com.inmobi.media.Yd;
import com.inmobi.media.c8_2;
import com.inmobi.media.d2_2;
import com.inmobi.media.ec_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.f7_2;
import com.inmobi.media.l9;
import com.inmobi.media.m6;
import com.inmobi.media.nb_2;
import com.inmobi.media.ob_2;
import com.inmobi.media.p8;
import com.inmobi.media.q8_2;
import com.inmobi.media.se_2;
import com.inmobi.media.t1_2;
import com.inmobi.media.we_2;
import com.inmobi.media.za_2;

import org.json.JSONObject;

/**
 * Runs one of several static calls, chosen by {@link #kind}, passing
 * {@link #target} and {@link #argument} cast to the types that call expects.
 */
public final class GenericTask implements Runnable {
    /**
     * Selects the call; 0 to 28 each have their own case and any other value reaches the default.
     */
    public final int kind;
    /**
     * First parameter of the chosen call, which is not always the class being called: for kind 10
     * it is a Context and for kind 11 an Integer.
     */
    public final Object target;
    public final Object argument;

    public GenericTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Target and argument follow each callee's parameter order, so for kinds 3, 10, 18 and 22
        // the class that owns the method arrives as argument, not as target.
        switch (kind) {
            case 0: D9.a((Q8) target, (T8) argument); return;
            case 1: E1.a((com.inmobi.media.E1) target, (com.inmobi.ads.InMobiAudio) argument); return;
            case 2: E6.a((E6) target, (f2_2) argument); return;
            case 3: H7.a((d2_2) target, (H7) argument); return;
            case 4: Ia.a((Ia) target, (String) argument); return;
            case 5: J0.a((p8) target, (S0) argument); return;
            case 6: J6.a((java.util.LinkedHashMap) target, (F6) argument); return;
            case 7: Ma.a((Ma) target, (za_2) argument); return;
            // Kinds 8 and 9 both call S0.a and differ only in the Yd or JSONObject cast, so a task
            // built with the wrong kind for its argument fails with ClassCastException.
            case 8: S0.a((S0) target, (Yd) argument); return;
            case 9: S0.a((S0) target, (JSONObject) argument); return;
            case 10: S0.a((Context) target, (S0) argument); return;
            case 11: U3.a((Integer) target, (Context) argument); return;
            case 12: U3.b((android.view.WindowInsets) target, (Context) argument); return;
            case 13: U3.a((java.util.LinkedHashMap) target, (Context) argument); return;
            case 14: com.inmobi.media.c1_2.a((com.inmobi.media.c1_2) target, (android.app.ApplicationExitInfo) argument); return;
            case 15: c8_2.a((c8_2) target, (Xe) argument); return;
            case 16: ec_2.b((ec_2) target, (String) argument); return;
            case 17: f7_2.a((f7_2) target, (Context) argument); return;
            case 18: com.inmobi.media.j1_2.a((Context) target, (com.inmobi.media.j1_2) argument); return;
            case 19: l9.a((l9) target, (android.net.Uri) argument); return;
            case 20: m6.a((m6) target, (F0) argument); return;
            case 21: ob_2.a((ll.Function1Type) target, (nb_2) argument); return;
            case 22: q8_2.a((Object) target, (q8_2) argument); return;
            case 23: se_2.a((se_2) target, (Object) argument); return;
            case 24: t1_2.b((com.inmobi.media.k_2) target, (String) argument); return;
            // Kinds 25 to 28 and the default all call we_2.a overloads chosen by the argument's
            // cast: Yd, AdMetaInfo, D1, byte[], then String for every kind not listed.
            case 25: we_2.a((we_2) target, (Yd) argument); return;
            case 26: we_2.a((we_2) target, (com.inmobi.ads.AdMetaInfo) argument); return;
            case 27: we_2.a((we_2) target, (D1) argument); return;
            case 28: we_2.a((we_2) target, (byte[]) argument); return;
            default: we_2.a((we_2) target, (String) argument); return;
        }
    }
}
