// Stand-in for com.twitter.sdk.android.Twitter (Twitter Kit 2.x on Fabric), which no registry here serves,
// with the kit's SessionManager, TwitterApiClient and AccountService as nested classes. No Twitter service
// here: verifyCredentials answers, through retrofit's ready-made call, the user whose name is "first last"
// from connector.signin.twitter (see core.identity.TwitterAuthClient).
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Kit;
import retrofit2.Call;
import retrofit2.mock.Calls;

public class Twitter extends Kit {
    private static final SessionManager sessionManager = new SessionManager();

    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public static TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient();
    }

    public static class SessionManager {
        private TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }
    }

    public static class TwitterApiClient {
        public AccountService getAccountService() {
            return new AccountService();
        }
    }

    public static class AccountService {
        public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
            String[] account = System.getProperty("connector.signin.twitter").split("\\|", -1);
            return Calls.response(new User((account[1] + " " + account[2]).trim()));
        }
    }
}
