package com.soldalin.onekey.scan.bean

/** One ad placement: the id that the ad SDK loads it by. */
class AdBean {
    /**
     * Null when the server omits it. AdFragmentBase copies it as its adId.
     */
    var adId: String? = null
}
