package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Chat account names and passwords derived from the app's user ids: the chat user name is "rr"
 * followed by the user id, the password the MD5 hex of that name.
 */
public class UserIdUtils {
	private static final String PREFIX = "rr";

	public static String getChatUsername(String userId) {
		return PREFIX + userId;
	}

	public static String getChatPassword(String userId) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(getChatUsername(userId).toLowerCase().getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user id of a one-to-one conversation: the chat name without its prefix. */
	public static String getAtUserIds(String conversationId) {
		return conversationId.startsWith(PREFIX) ? conversationId.substring(PREFIX.length()) : conversationId;
	}
}
