package unnamed

/** The Umeng OAID callback: ApiCompatBridge.onGetOaid hands the id to OaidCertHelper.saveOaid. */
typealias UmengOaidListener = ApiCompatBridge
