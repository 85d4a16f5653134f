package com.mingle.twine.models;

import java.io.Serializable;

/** Photo settings of the user, kept as the server sends them. */
public class PhotoSetting implements Serializable {
}
