package com.mivorio.dev680484.app745432;

final class NavigationManagerTablet {

    private NavigationManagerTablet() {
    }

    /** Where a banner is placed. */
    enum AdBannerLocation {
        /**
         * This is the only value, so every banner goes in the content area.
         */
        CONTENT
    }
}
