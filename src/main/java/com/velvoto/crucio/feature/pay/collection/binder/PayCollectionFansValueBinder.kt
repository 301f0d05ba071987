package com.velvoto.crucio.feature.pay.collection.binder

import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PayCollectionFansValueCallback

// 粉丝值
class PayCollectionFansValueBinder(
    val callback: PayCollectionFansValueCallback
) : BaseBinder<IncludePayCollectionFansValueBinding>() {

}
