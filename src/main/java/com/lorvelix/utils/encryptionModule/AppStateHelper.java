package com.lorvelix.utils.encryptionModule;

/**
 * Each constant's value equals its own name, so toAppState's valueOf on a lowercased name
 * round-trips getValue.
 */
public enum AppStateHelper {
        dara("dara"),otp("otp"),push("push");
        private final String value;

        AppStateHelper(String name) {
            this.value = name;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Prefix for the stored shared-key and public-key entries; push maps to "chapar-" rather
         * than "push-".
         */
        public String getStoredPrefix() {
            switch (this) {
                case dara:
                    return "dara-" + "stored";
                case otp:
                    return "otp-" + "stored";
                case push:
                    return "chapar-" + "stored";
                default:
                    return "dara-" + "stored";
            }
        }

        /**
         * For dara and otp this is the asset file holding the server key. For push it only names a
         * keystore entry.
         */
        public String getServerKeyName() {
            switch (this) {
                case dara:
                    return "ekey" + ".ecc.secret";
                case otp:
                    return "key" + ".ecc.secret";
                case push:
                    return "chapar" + ".stored";
                default:
                    return "ekey" + ".ecc.secret";
            }
        }
    }
