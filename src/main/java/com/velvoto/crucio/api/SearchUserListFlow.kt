package com.velvoto.crucio.api

/** SearchApi.userList's flow: the same /v11/search/users decoding as userList2. */
typealias SearchUserListFlow = SearchUserListFlow2
