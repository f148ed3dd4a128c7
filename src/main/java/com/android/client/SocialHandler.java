package com.android.client;

/**
 * Implemented by the game: the results of the social calls; onFriends gets the friends as a JSON
 * array.
 */
public interface SocialHandler {

    void onLike(boolean success);

    void onInvite(boolean success);

    void onLogin(boolean success);

    void onFriends(String friends);

    void onChallenge(int result);
}
