/*
 * Strips a file scheme prefix and passes every other text through.
 */
package unnamed;

/**
 * Turns a picked image's path (a path or a file: URI text) into a file path. Null stays null.
 */
public class FilePathResolver {

	public static String resolvePath(String path) {
		if (path != null && path.startsWith("file://")) {
			return path.substring("file://".length());
		}
		return path;
	}
}
