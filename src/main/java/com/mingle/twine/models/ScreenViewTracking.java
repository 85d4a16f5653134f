package com.mingle.twine.models;

import java.io.Serializable;

/** Screen view tracking settings of the user, kept as the server sends them. */
public class ScreenViewTracking implements Serializable {
}
