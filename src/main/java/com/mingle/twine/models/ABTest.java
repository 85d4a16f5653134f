package com.mingle.twine.models;

import java.io.Serializable;

/** The user's A/B test group, kept as the server sends it. */
public class ABTest implements Serializable {
}
