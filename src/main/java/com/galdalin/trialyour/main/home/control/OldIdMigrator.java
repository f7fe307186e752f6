package com.galdalin.trialyour.main.home.control;

/**
 * Moves ids stored by an older version. This project stores none, so there is nothing to move.
 */
public class OldIdMigrator {
    private static OldIdMigrator instance;

    public static synchronized OldIdMigrator getInstance() {
        if (instance == null) {
            instance = new OldIdMigrator();
        }
        return instance;
    }

    public void migrate() {
    }
}
