package a.b.c.d.e.http

import android.os.Parcel
import android.os.Parcelable

/** A request for the http plug-in; Parcelable so that it crosses the binder. */
class BXRequest : Parcelable {
    var tag = ""
    var obj = ""
    var method = "post"
    var url = ""
    var subUrl = ""
    var reqFlag = 0
    var tryCount = 1
    var paramMap = HashMap<String, String>()
    var headerMap = HashMap<String, String>()

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeStringArray(arrayOf(tag, obj, method, url, subUrl))
        p.writeInt(reqFlag)
        p.writeInt(tryCount)
        p.writeMap(paramMap)
        p.writeMap(headerMap)
    }

    companion object CREATOR : Parcelable.Creator<BXRequest> {
        override fun createFromParcel(p: Parcel) = BXRequest().apply {
            val s = p.createStringArray()!!
            tag = s[0]; obj = s[1]; method = s[2]; url = s[3]; subUrl = s[4]
            reqFlag = p.readInt()
            tryCount = p.readInt()
            p.readMap(paramMap, null)
            p.readMap(headerMap, null)
        }

        override fun newArray(size: Int) = arrayOfNulls<BXRequest>(size)
    }
}
