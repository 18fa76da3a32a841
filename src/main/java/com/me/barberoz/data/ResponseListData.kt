/*
 * Holds the offer list response, with nullable fields because Gson leaves absent JSON fields null.
 */
package com.me.barberoz.data

class ResponseListData(val status: Int?, val offers: List<Offer>?) {
    class Offer(val title: String?, val description: String?)
}
