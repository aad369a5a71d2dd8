/*
 * Handles the result of a Graph API request that sent instrument reports, clearing every listed
 * report once the response reports success. Success means the response has no error and its JSON
 * has "success" set to true. In mode 0 the work is guarded by CrashShieldHandler for ANRHandler:
 * it is skipped if that class is flagged as crashing, and unexpected throwables are passed to the
 * handler. Any other mode does the same check with no guard, catching only JSONException.
 */
package app.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

class InstrumentReportCallback(
    @JvmField val validReports: List<InstrumentData>,
    @JvmField val mode: Int
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (mode) {
            // Mode 0 does nothing at all while ANRHandler is flagged as crashing.
            0 -> if (CrashShieldHandler.isObjectCrashing(
                    ANRHandler::class.java
                )
            ) {
                return
            } else {
                try {
                    // An error response is treated like one with no body, so the reports are kept.
                    val jsonObject = if (response.error == null) response.jsonObject else null
                    // getBoolean throws JSONException if "success" is missing or not a boolean;
                    // that is caught below and the reports are kept.
                    if (jsonObject != null && jsonObject.getBoolean(
                            "success"
                        )
                    ) {
                        for (report in validReports) {
                            report.clear()
                        }
                    }
                } catch (e: JSONException) {
                    // Do nothing
                } catch (throwable: Throwable) {
                    // Throwables other than JSONException are passed to CrashShieldHandler under
                    // ANRHandler instead of leaving the callback.
                    CrashShieldHandler.handleThrowable(
                        throwable,
                        ANRHandler::class.java
                    )
                }
            }
            else -> try {
                val jsonObject = if (response.error == null) response.jsonObject else null
                if (jsonObject != null && jsonObject.getBoolean(
                        "success"
                    )
                ) {
                    for (report in validReports) {
                        report.clear()
                    }
                }
            } catch (e: JSONException) {
                // Do nothing
            }
        }
    }
}
