/*
 * Keeps the current index layout type as observable LiveData; it is constructed with
 * IndexLayoutType.Unset as its default value.
 */
package com.velvoto.crucio.feature.index.tools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvoto.crucio.base.tools.lifecycle.DefaultValueLiveData
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType

class IndexLayoutViewModel : ViewModel() {
    val layoutLiveData: MutableLiveData<IndexLayoutType> = DefaultValueLiveData(IndexLayoutType.Unset)
}
