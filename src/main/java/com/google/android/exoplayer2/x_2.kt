package com.google.android.exoplayer2

import callbacks.TaskCallback
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import java.io.File

// Shared callback: hands the list to player listeners as cues, or, once a model file is
// downloaded, starts the rule download for every task handler in the list.
class x_2(@JvmField val data: List<*>) : ListenerSet.Event<Player.Listener>, FileDownloadTask.Callback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Player.Listener) {
        // The list is cast unchecked, so this path is valid only when the instance was built with
        // cues.
        listener.onCues(data as List<Cue>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(file: File) {
        val model = Model.build(file)
        // A file that fails to build into a model starts no rule downloads.
        if (model != null) {
            val tasks = data as List<ModelManager.TaskHandler>
            for (task in tasks) {
                // The key joins use case, version and "_rule", so each task version gets its own
                // cached rule file.
                val cacheKey = "${task.useCase}_${task.versionId}_rule"
                ModelManager.TaskHandler.Companion.a(
                    task.ruleUri,
                    cacheKey,
                    TaskCallback(10, task, model)
                )
            }
        }
    }
}
