/*
 * Hashes the seed plus the current nanoTime into a name-based (MD5) UUID and strips its dashes.
 */
package unnamed;

import java.util.UUID;

/**
 * Ids for plans and records made on the phone: 32 hex digits drawn from the given seed (the
 * creation time) and the moment of the call, so two ids of the same millisecond differ.
 */
public class IdGenerator {

    public static String generateId(String seed) {
        // The 36-character UUID text loses its 4 dashes, leaving 32 characters.
        return UUID.nameUUIDFromBytes((seed + System.nanoTime()).getBytes()).toString().replace("-", "");
    }
}
