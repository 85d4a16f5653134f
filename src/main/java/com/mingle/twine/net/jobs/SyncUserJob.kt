package com.mingle.twine.net.jobs

import api.ApiService
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import org.greenrobot.eventbus.EventBus
import session.SessionManager

/** Reloads the current user from the server into the session, then posts UserReloadedEvent. */
class SyncUserJob {
    companion object {
        private var running = false

        /** Starts a reload unless one is running or nobody is logged in. */
        @JvmStatic
        fun schedule() {
            val app = TwineApplication.getInstance()
            if (running || Base.getAuthToken(app).isEmpty()) return
            running = true
            ApiService.getInstance().getCurrentUser(Base(app).params)
                .doFinally { running = false }
                .subscribe({ user ->
                    // The per-receiver hi counts are kept on the device only.
                    user.sayHiCountMap = SessionManager.getInstance().currentUser?.sayHiCountMap
                    SessionManager.getInstance().setUser(user)
                    SessionManager.getInstance().saveUser(user)
                    EventBus.getDefault().post(UserReloadedEvent())
                }, { })
        }
    }
}
