package com.mingle.global.model.response;

/** The action-token settings; the app only fetches them (the body is not read). */
public class ActionTokenSettingResponse {
}
