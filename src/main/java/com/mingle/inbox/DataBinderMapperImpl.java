/** Mapper of the inbox module: none of its layouts is bound through data binding in this app. */
package com.mingle.inbox;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
