package com.dravenix.base.bean;

import java.io.Serializable;

/**
 * Root of the beans parsed from the servers' JSON with Gson.
 */
public class MBaseBean implements Serializable {
}
