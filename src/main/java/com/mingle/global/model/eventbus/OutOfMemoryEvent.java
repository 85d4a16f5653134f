package com.mingle.global.model.eventbus;

public class OutOfMemoryEvent {
}
