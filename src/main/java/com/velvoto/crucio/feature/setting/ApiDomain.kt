package com.velvoto.crucio.feature.setting

/**
 * The server domains the change-domain page offers, one per button, each with the web domain that
 * goes with it (null: the page removes the stored web domain). The hosts are the ones
 * unnamed/DomainClickListener hands this page for the same five buttons, in the same order.
 */
enum class ApiDomain(val domain: String, val webDomain: String?) {
    RELEASE("api.app.example", "www.reader.example"),
    BETA("api.beta.app.example", "beta.reader.example"),
    GHSKY("dev1-api.beta.app.example", null),
    JW("dev2-api.beta.app.example", null),
    PREPARE("api.pre.app.example", "pre.reader.example"),
}
