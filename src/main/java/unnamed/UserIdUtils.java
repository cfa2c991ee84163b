/*
 * Maps a user id to its chat user name by adding the prefix, and maps back by removing it.
 */
package unnamed;

/**
 * Chat account names derived from the app's user ids: the chat user name is "rr" followed by the
 * user id. (The chat password is the session token, which the id does not give.)
 */
public class UserIdUtils {
	private static final String PREFIX = "rr";

	public static String getChatUsername(String userId) {
		return PREFIX + userId;
	}

	/** The user id of a one-to-one conversation: the chat name without its prefix. */
	public static String getAtUserIds(String conversationId) {
		// Example: "rr42" gives "42"; an id that does not start with the prefix comes back
		// unchanged.
		return conversationId.startsWith(PREFIX) ? conversationId.substring(PREFIX.length()) : conversationId;
	}
}
