/** Mapper of the global module: none of its layouts is bound through data binding in this app. */
package com.mingle.global;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
