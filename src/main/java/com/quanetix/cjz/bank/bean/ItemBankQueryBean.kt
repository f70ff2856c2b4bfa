/*
 * Holds one bank entry from a search reply and parses a JSON array of such entries with Gson.
 */
package com.quanetix.cjz.bank.bean

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.ArrayList

class ItemBankQueryBean : Serializable {
    var instOutCode: String = ""
    var bankName: String = ""
    var instInnerCode: String = ""
    var agentBankCode: String = ""
    var cityCode: String = ""

    companion object {

        fun getDataArray(content: String): ArrayList<ItemBankQueryBean>? {
            // An empty string yields null instead of an empty list, so callers must check for
            // null.
            if (content.length == 0) {
                return null
            }
            val gson = GsonBuilder().create()
            return gson.fromJson<ArrayList<ItemBankQueryBean>>(content, object : TypeToken<List<ItemBankQueryBean>>() {
            }.type)
        }
    }
}
