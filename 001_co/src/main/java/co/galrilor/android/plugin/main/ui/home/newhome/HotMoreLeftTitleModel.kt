/*
 * Holds one category title for the left-hand list. The constructor maps known tags to a display
 * name and a sort position; any unknown tag gets "其他" and position 30. Ordering compares
 * positions, while equality and hashing go by tag alone.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

class HotMoreLeftTitleModel(js_tag:String):Comparable<HotMoreLeftTitleModel>{


    var js_tag:String = ""

    var js_name:String? = null


    var sotrNum:Int = 0

    var isSelelct:Boolean = false


    init {
        this.js_tag = js_tag
        initJsName()
    }

    //初始化名称和排序

    private fun initJsName(){

        when(js_tag){

            "ssc"->{js_name = "时时彩";sotrNum = 0}
            "k3"->{js_name = "快三";sotrNum = 1}
            "pk10"->{js_name = "PK拾";sotrNum = 2}
            "pcdd"->{js_name = "PC蛋蛋";sotrNum = 3}
            "11x5"->{js_name = "11选5";sotrNum = 4}
            "3d"->{js_name = "3D";sotrNum = 5}
            "lhc"->{js_name = "六合彩";sotrNum = 6}
            else->{js_name = "其他";sotrNum = 30}
        }

    }

    override fun compareTo(other: HotMoreLeftTitleModel): Int {

        // Positions stay within 0 to 30, so the subtraction cannot overflow; "k3" (1) against
        // "lhc" (6) gives -5, which puts k3 first.
        return sotrNum - other.sotrNum
    }


    override fun equals(other: Any?): Boolean {

        return if(other is HotMoreLeftTitleModel){
            other.js_tag == this.js_tag
        }else{
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return js_tag.hashCode()
    }




}
