package unnamed

/**
 * Which hosts SignatureInterceptor signs with the production key (T.mc's first argument): the
 * production API hosts only, that is the default API domain and the release and pre-release hosts
 * of the domain switcher (DomainClickListener). Any other host, a test or local one included, gets
 * the other key.
 */
object SignDomainRules {
    fun isSignDomain(host: String): Boolean =
        host == "backend.example" || host == "api.app.example" || host == "api.pre.app.example"
}
