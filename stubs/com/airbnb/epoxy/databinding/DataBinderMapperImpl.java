/*
 * Stand-in for Epoxy's data-binding mapper (Epoxy is not among the libraries here): it binds no
 * layout of its own.
 */
package com.airbnb.epoxy.databinding;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
