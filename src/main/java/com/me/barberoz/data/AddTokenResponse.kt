/*
 * Empty body type, so only the call's success or failure matters.
 */
package com.me.barberoz.data

class AddTokenResponse
