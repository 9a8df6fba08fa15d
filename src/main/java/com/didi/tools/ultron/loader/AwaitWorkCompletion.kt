/*
 * Suspends until the unique WorkManager work finishes. Success resumes with Result.success(true),
 * while failure or cancellation resumes with a RuntimeException; failure includes the output "err"
 * value.
 */
package com.didi.tools.ultron.loader

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 *  监听下载任务，结束后恢复协程
 */
internal suspend fun awaitWorkCompletion(uniqueWorkName: String) =
    suspendCancellableCoroutine<Result<Boolean>> { cont ->
        val data = SoInstaller.workManager
            .getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
        val observer = object : Observer<MutableList<WorkInfo>> {

            override fun onChanged(workInfos: MutableList<WorkInfo>) {
                // Only the first WorkInfo is examined; an empty list means no work exists under
                // this unique name, and that fails at once.
                val info = workInfos.firstOrNull()
                if (info != null) {
                    when {
                        info.state == WorkInfo.State.SUCCEEDED -> {
                            cont.resume(Result.success(true))
                        }
                        info.state == WorkInfo.State.FAILED -> {
                            val error = info.outputData.getString("err")
                            cont.resumeWithException(RuntimeException("Download err $error"))
                        }
                        info.state == WorkInfo.State.CANCELLED -> {
                            cont.resumeWithException(RuntimeException("Download cancelled"))
                        }
                    }
                    // Unfinished states such as ENQUEUED or RUNNING leave the observer attached so
                    // that later updates are still seen.
                    if (info.state.isFinished) {
                        data.removeObserver(this)
                    }
                } else {
                    data.removeObserver(this)
                    cont.resumeWithException(RuntimeException("Download err: can't find workInfo"))
                }

            }
        }
        data.observeForever(observer)
        // Detaches the observer if the caller is cancelled before the work finishes, so the
        // LiveData stops holding it.
        cont.invokeOnCancellation { data.removeObserver(observer) }
    }
