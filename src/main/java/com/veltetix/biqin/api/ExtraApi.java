/*
 * Empty BaseApi subclass that declares no requests and adds nothing to what it inherits.
 */
package com.veltetix.biqin.api;

public class ExtraApi extends BaseApi {
}
