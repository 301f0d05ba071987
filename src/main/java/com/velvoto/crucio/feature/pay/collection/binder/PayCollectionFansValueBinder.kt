package com.velvoto.crucio.feature.pay.collection.binder

import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PayCollectionDetail
import unnamed.PayCollectionFansValueCallback
import unnamed.ViewBinderDispatcher

// 粉丝值
class PayCollectionFansValueBinder(
    val callback: PayCollectionFansValueCallback
) : BaseBinder<IncludePayCollectionFansValueBinding>() {
    /** The signed-in user's fans value block (ViewBinderDispatcher case 19, as PayCollectionEmitter binds it); skipped while unbound. */
    fun bindDetail(detail: PayCollectionDetail) {
        binding?.let { ViewBinderDispatcher(detail, this, 19.toByte()).invoke(it) }
    }
}
