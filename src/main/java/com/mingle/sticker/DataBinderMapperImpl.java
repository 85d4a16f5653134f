/** Mapper of the sticker module: none of its layouts is bound through data binding in this app. */
package com.mingle.sticker;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
