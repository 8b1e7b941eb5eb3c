/*
 * Turns draw records into the rows, headers, column widths and coloured cell text of a
 * draw-history table. getHistoryTitleLine gives the header labels for a game tag.
 * getGameHistoryLines dispatches on the same tag to a handler that appends one cell list per
 * record to the caller's datas, and getHistoryColWidth and setLotteryItemWidth size the columns.
 * Each row is built as one "##"-joined string and split, so its cell count must equal the header
 * count for that tag. Marker suffixes such as "rednumber" or "lhccolor" ride inside the cell text
 * until handlerTitle strips them to pick a colouring, and zodiac lookups rotate the shared sxList
 * by a year id.
 */
package co.galrilor.android.plugin.main.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.P_WUXING
import co.galrilor.android.plugin.main.QSYEAR
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.WUXING
import co.galrilor.android.plugin.main.WUXING_str
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoItemModel

import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

/**
 * Singleton holding no per-call state; the only shared data is the mutable sxList, which
 * sortSxById reads without copying.
 */
object HistoryUtils {

    /** 生肖顺序 */
    val sxList = mutableListOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
    /**
     * Builds the header labels for a tag by joining them with "-" and splitting, so no label may
     * contain "-". A null or unknown tag gives an empty list. For every tag handled here, the
     * matching handler in getGameHistoryLines emits the same number of cells, in both the drawn
     * and the pending branch; "lhc", for example, gives 10 labels and 10 cells.
     */
    fun getHistoryTitleLine(jsTag: String?): List<String> {
        val list : MutableList<String> = mutableListOf()
        var sb = StringBuilder()
        when (jsTag) {
            "lhc" -> {
                list.addAll(sb.append("期号-")
                        .append("平码-")
                        .append("特码-")
                        .append("生肖-")
                        .append("单双-")
                        .append("色波-")
                        .append("五行-")
                        .append("特头-")
                        .append("尾数-")
                        .append("合数").toString().split("-"))
            }
            "ssc" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("万位-")
                        .append("千位-")
                        .append("百位-")
                        .append("十位-")
                        .append("个位-")
                        .append("前三-")
                        .append("后三").toString().split("-"))
            }
            "3d" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("和值-")
                        .append("跨度-")
                        .append("百位-")
                        .append("十位-")
                        .append("个位").toString().split("-"))

            }
            "pcdd" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("大小单双-")
                        .append("色波").toString().split("-"))

            }
            "k3" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("和值-")
                        .append("大小-")
                        .append("单双-")
                        .append("状态").toString().split("-"))
            }
            "pk10" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("冠亚军和-")
                        .append("大小-")
                        .append("单双").toString().split("-"))
            }
            "11x5" -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("跨度-")
                        .append("重号个数-")
                        .append("总和值").toString().split("-"))
            }
            // These branches match constants instead of literals; if one of them equals an earlier
            // literal or constant, only the first matching branch runs.
            TAG_JDTZ -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码").toString().split("-"))
            }
            TAG_XYPK -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("形态").toString().split("-"))
            }
            TAG_XYNC -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("总和-")
                        .append("大小-")
                        .append("单双-")
                        .append("尾数-")
                        .append("龙虎").toString().split("-"))
            }
            TAG_QXC -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("千位-")
                        .append("百位-")
                        .append("十位-")
                        .append("个位-")
                        .append("总和-")
                        .append("大小-")
                        .append("单双").toString().split("-"))
            }
            TAG_PK10NN -> {
                list.addAll(sb.append("期号-")
                        .append("开奖号码-")
                        .append("庄-")
                        .append("闲一-")
                        .append("闲二-")
                        .append("闲三-")
                        .append("闲四-")
                        .append("闲五").toString().split("-"))
            }
        }
        return list
    }

    /**
     * Appends one row per record to datas, in the order of lottoLists, without clearing it. A null
     * or unknown tag appends nothing. context, tag and yearid are used only by the "lhc" branch.
     * Because tag has a default but yearid after it does not, a positional call must still pass
     * tag.
     */
    fun getGameHistoryLines(context: Context, jsTag: String?, datas: MutableList<List<String>>, lottoLists: List<LottoItemModel>, tag : String = "",yearid : Int){
        when (jsTag) {
            "lhc" -> handlerLhcData(context,lottoLists,datas,tag, yearid)
            "ssc" -> handlerSSCData(lottoLists,datas)
            "3d" -> handler3DData(lottoLists,datas)
            "pcdd" -> handlerPCDDData(lottoLists,datas)
            "k3" -> handleK3Data(lottoLists,datas)
            "pk10" -> handlePK10Data(lottoLists,datas)
            "11x5" -> handle11X5Data(lottoLists,datas)
            // Every handler reads each record's balls through !!, so a record with null balls
            // throws NullPointerException. An empty balls string produces a pending row with "--"
            // placeholders instead.
            TAG_JDTZ -> handleJDTZData(lottoLists,datas)
            TAG_XYPK -> handleXYPKData(lottoLists,datas)
            TAG_XYNC -> handleXYNCData(lottoLists,datas)
            TAG_QXC -> handleQXCData(lottoLists,datas)
            TAG_PK10NN -> handlePK10NNData(lottoLists,datas)
        }
    }

    /** 判断 组三 ,组六 ,豹子 ,顺子 */
    private fun judgeQSorHS(i1:String,i2:String,i3:String):String{
        // Starts from "组六" and overrides it. The triple test must come before the pair test,
        // because three equal values also pass the pair test. The consecutive test runs only when
        // all three differ, so 3,5,4 gives "顺子" and 3,3,4 gives "组三". Equality compares text, so
        // "03" and "3" count as different.
        var result = "组六"
        when{
            i1 == i2 && i2 == i3 -> result = "豹子"

            i1 == i2 || i1 == i3 || i2 == i3 -> result = "组三"

            isContinuous(i1.toInt(),i2.toInt(),i3.toInt()) -> result = "顺子"
        }
        return result
    }

    /** 计算最大小单双 */
    fun checkMaxAndMin(number: Int): String {
        // Values 0 to 4 are small and 5 and above big, then parity is appended: 7 gives "大单" and 4
        // gives "小双".
        return (if (number <= 4) "小" else "大") + if (number % 2 == 0) "双" else "单"
    }

    /**
     * 判断是否为连续的 正整数
     */
    fun isContinuous(i1:Int ,i2 : Int ,i3: Int) : Boolean{
        // The three values are sorted, so argument order does not matter: (5,3,4) becomes [3,4,5]
        // and returns true. Any repeated value returns false.
        val array = arrayOf( i1 , i2 , i3)
        array.sort()
        return (array[0] + 1 == array[1] && array[1] + 1 == array[2])
    }

    /** 处理六合彩的平码 */
    fun getLhcPingMa(splits:List<String>):String{
        // Joins every element except the last, each followed by a space, with one extra leading
        // space on the first. ["01","02","03","49"] gives " 01 02 03 ". An empty or one-element
        // list gives "".
        val sb = StringBuilder()
        for (i in splits.indices) {
            if (i != splits.size - 1) {
                if (i == 0) {
                    sb.append(" " + splits[i] + " ")
                } else {
                    sb.append(splits[i] + " ")
                }
            }
        }
        return sb.toString()
    }

    /**
     * Builds the ten "lhc" cells per record. balls is split on "+" and its last piece is the
     * special number. That number drives the zodiac, parity, colour, five-element, head, tail and
     * the last cell; the other pieces form the colourable pingma cell.
     */
    private fun handlerLhcData(context: Context, lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>, tag : String = "", yearid: Int){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            // An empty balls string takes the else branch, which writes the issue, a red pending
            // label and eight "--" cells so the row still has ten cells.
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                //注意:在数组中 最后一个为特码
                val teMa = splits[splits.size - 1]
                // The "lhccolor" and "lhctemacolor" suffixes are markers that handlerTitle
                // removes; they choose per-ball colouring for the pingma cell and the
                // special-number cell.
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(" " + getLhcPingMa(splits) + "lhccolor##")
                builder.append(teMa + "lhctemacolor##")
                var wuxing = WUXING
                // For tag "xglhc", records whose issue number is at or below QSYEAR use the
                // previous year id and the P_WUXING table. QSYEAR equal to "0" turns that check
                // off. If the issue or QSYEAR does not parse as a float, or qishu is null, the
                // catch falls back to the current yearid.
                val sxCode = when (tag) {
                    "xglhc" -> {
                        try {
                            val qsYear = QSYEAR
                            // The comparison is numeric on Float, so "0999" and "999" are treated
                            // alike.
                            if(qsYear != "0" && element.qishu!!.toFloat() <= qsYear.toFloat()){
                                wuxing = P_WUXING
                                getTeXiaoByNumber(yearid - 1 , teMa)
                            }else{
                                getTeXiaoByNumber(yearid , teMa)
                            }
                        }catch (ex : Exception){
                            getTeXiaoByNumber(yearid , teMa)
                        }
                    }
                    else -> {
                        getTeXiaoByNumber(yearid , teMa)
                    }
                }
                builder.append(  sxCode + "##")
                // Parity of the special number as an integer, e.g. "07" gives "单".
                builder.append(if (teMa.toInt() % 2 == 0) "双" else "单")
                // Colour word comes from the number lists in calcLHCColorBall(Int); any number in
                // neither list is reported as green.
                builder.append("##" + calcLHCColorBall(teMa.toInt()) + "##")
                //根据特码获取五行
                val name = wuxing.split(";").let {
                    var wx = ""
                    for (i in it.indices){
                        if(it[i].contains(teMa)){
                            wx = WUXING_str[i]
                            break
                        }
                    }
                    return@let wx
                }
                builder.append(name + "##")
                // Head and tail are the first and second characters of the special number, so "07"
                // gives "0 头" and "7 尾". This expects a two-character number.
                builder.append("${teMa.toCharArray()[0]} 头" + "##")
                builder.append("${teMa.toCharArray()[1]} 尾" + "##")
                //计算特码的合数单双
                builder.append(if ((teMa.toCharArray()[0].toInt() + teMa.toCharArray()[1].toInt()) % 2 == 0) "合双" else "合单")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            // Cell text must never contain "##", or the split would produce extra cells and shift
            // every later column.
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }

    /** 处理期号展示 */
    private fun handlerQishuShow(qishu: String?): String {
        // Keeps only the last four characters of the issue number, so "1234567" shows as "4567"
        // and "123" stays "123". A null qishu throws through !!.
        val length = if (qishu!!.length > 4) { qishu.substring(qishu.length - 4, qishu.length) } else { qishu }
        return length
    }

    /**
     * Expects at least five numbers. Positions 0 to 4 each get a size and parity label, then
     * positions 0 to 2 and positions 2 to 4 get a pattern. "1+2+3+4+5" yields "小单" for the first
     * position and "顺子" for both groups of three.
     */
    private fun handlerSSCData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                // The "+" separators become spaces for display, and "rednumber" makes handlerTitle
                // render the cell in red.
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                builder.append(checkMaxAndMin(splits[0].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[1].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[2].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[3].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[4].toInt()) + "##")
                builder.append(judgeQSorHS(splits[0], splits[1], splits[2]) + "##")
                builder.append(judgeQSorHS(splits[2], splits[3], splits[4]))
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }

    /**
     * Sum and span cover every number, while the last three cells use only positions 0 to 2.
     * "3+7+5" gives sum 15, span 4, then "小单", "大单", "大单".
     */
    private fun handler3DData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>) {
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                builder.append(getNumberAnd(splits) + "##")
                builder.append(getNumberSpan(splits) + "##")
                builder.append(checkMaxAndMin(splits[0].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[1].toInt()) + "##")
                builder.append(checkMaxAndMin(splits[2].toInt()))
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }

    /**
     * Keeps the raw "+" separators because handlerTitle splits this cell on "+" again to colour
     * the fourth piece. The last piece is the total that drives size, parity and colour. "1+2+3+6"
     * gives "小双" and "红".
     */
    private fun handlerPCDDData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>) {
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!! + "redpcddnumber" + "##")
                builder.append("${checkPcddMaxAndMin(splits[splits.size - 1].toInt())}" + "##")
                builder.append("${calcPcddColorBall(splits[splits.size - 1].toInt())}")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }

    /** 快三 */
    private fun handleK3Data(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                val numberAnd = getNumberAnd(splits)
                builder.append(numberAnd + "##")
                builder.append(if(numberAnd.toInt() <= 10) "小##" else "大##")
                builder.append(if(numberAnd.toInt() % 2 == 0) "双##" else "单##")
                builder.append("${judgeK3State(splits[0],splits[1],splits[2])}")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }

    /**
     * The numbers cell carries no marker, so handlerTitle shows it as plain text. The last three
     * cells use only the first two numbers.
     */
    private fun handlePK10Data(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "##")
                // A champion-plus-runner-up sum of exactly 11 reports "和" instead of a parity.
                // "3+8+..." gives sum 11, size "中" and "和".
                builder.append("${splits[0].toInt() + splits[1].toInt()}" + "##")
                builder.append("${getPK10MaxorMin(splits)}" + "##")
                builder.append(if(splits[0].toInt() + splits[1].toInt() == 11) "和"
                else if((splits[0].toInt() + splits[1].toInt()) % 2 == 0) "双" else "单")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }


    private fun handle11X5Data(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (index in lottoLists.indices) { //最后一行没有前一期，重号显示为 --
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            val element = lottoLists[index]
            // The record at index + 1 is taken as the prior issue, so the list is read newest
            // first. The last record gets null here.
            val elementPre = if (index + 1 < lottoLists.size){ lottoLists[index+1] }else{ null }
            // For "01+02+03+04+05" after "03+05+07+09+11", the span is 4, the repeat count is 2
            // (the texts "03" and "05"), and the sum 15 gives "小单".
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                builder.append(getNumberSpan(splits) + "##")
                builder.append(getChongHaoCount(element, elementPre) + "##") //这里是计算重号
                builder.append(get11X5NumberAnd(splits))
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖" + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list)
        }
    }


    /**
     * Shows the numbers exactly as stored, "+" separators included, with no colour marker. The
     * pending branch writes two cells to match the two headers.
     */
    private fun handleJDTZData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls)
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖  " + "rednumber")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list);
        }
    }

    /** 扑克类彩种，开奖号码与形态 */
    private fun handleXYPKData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("${element.balls}" + "##")
                builder.append(getXypkState(element.balls!!))
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖  " + "rednumber" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list);
        }
    }

    /** 幸运农场 */
    private fun handleXYNCData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("${element.balls}" + "##")
                //计算开奖号总和
                val numberAnd = getNumberAnd(splits).toInt()
                builder.append("$numberAnd" + "##")
                builder.append((if(numberAnd <= 84) "小" else "大") + "##")
                builder.append((if(numberAnd % 2 == 0) "双" else "单") + "##")
                builder.append(getXYNCWeiShu("$numberAnd") + "##")
                builder.append(getXYNCLH(splits[0],splits[splits.size - 1]))
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖  " + "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list);
        }
    }

    /** 七星彩 */
    private fun handleQXCData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                builder.append(getQXCWeiShu(splits[0]) + "##")
                builder.append(getQXCWeiShu(splits[1]) + "##")
                builder.append(getQXCWeiShu(splits[2]) + "##")
                builder.append(getQXCWeiShu(splits[3]) + "##")
                val numberAnd = getNumberAnd(splits)
                builder.append(numberAnd + "##")
                builder.append( (if (numberAnd.toInt() <= 17) "小" else "大") + "##")
                builder.append(if (numberAnd.toInt() % 2 == 0) "双" else "单")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖  "+ "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list);
        }
    }

    /** PK10牛牛 */
    private fun handlePK10NNData(lottoLists: List<LottoItemModel>, datas: MutableList<List<String>>){
        for (element in lottoLists) {
            val list = mutableListOf<String>()
            val builder = StringBuilder()
            if (element.balls!!.isNotEmpty()) {
                val splits = element.balls!!.split("+")
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append(element.balls!!.replace("+"," ") + "rednumber" + "##")
                //庄家
                builder.append("${getNiuNumber(splits[0].toInt(),splits[1].toInt(),splits[2].toInt(),splits[3].toInt(),splits[4].toInt())}" + "##")
                builder.append("${getNiuNumber(splits[1].toInt(),splits[2].toInt(),splits[3].toInt(),splits[4].toInt(),splits[5].toInt())}" + "##")
                builder.append("${getNiuNumber(splits[2].toInt(),splits[3].toInt(),splits[4].toInt(),splits[5].toInt(),splits[6].toInt())}" + "##")
                builder.append("${getNiuNumber(splits[3].toInt(),splits[4].toInt(),splits[5].toInt(),splits[6].toInt(),splits[7].toInt())}" + "##")
                builder.append("${getNiuNumber(splits[4].toInt(),splits[5].toInt(),splits[6].toInt(),splits[7].toInt(),splits[8].toInt())}" + "##")
                builder.append("${getNiuNumber(splits[5].toInt(),splits[6].toInt(),splits[7].toInt(),splits[8].toInt(),splits[9].toInt())}")
            } else {
                builder.append("${handlerQishuShow(element.qishu)} 期##")
                builder.append("正在开奖  "+ "rednumber" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--" + "##")
                builder.append("--")
            }
            val dataLine = builder.toString()
            list.addAll(dataLine.split("##"))
            datas.add(list);
        }
    }

    /**
     * 牛牛
     */
    fun getNiuNumber(b1:Int,b2:Int,b3:Int,b4:Int,b5:Int) :String{
        //牛几
        var value = 0
        // Tries all ten ways to choose three of the five cards, in a fixed order. The first triple
        // whose sum is 10, 20 or 30 wins, and the value is the sum of the other two. With
        // 3,7,10,2,5 the first triple sums to 20, so the value is 2+5=7.
        value = when {
            isNiu(b1, b2, b3) -> b4 + b5
            isNiu(b2, b3, b4) -> b1 + b5
            isNiu(b3, b4, b5) -> b1 + b2
            isNiu(b1, b3, b5) -> b4 + b2
            isNiu(b1, b4, b5) -> b2 + b3
            isNiu(b1, b2, b5) -> b4 + b3
            isNiu(b1, b3, b4) -> b2 + b5
            isNiu(b1, b2, b4) -> b3 + b5
            isNiu(b2, b4, b5) -> b1 + b3
            isNiu(b2, b3, b5) -> b4 + b1
            else -> 0
        }
        // A pair sum of 10 or 20 gives "牛牛", 1 to 9 is named directly, and 11 to 19 drops the ten,
        // so 17 gives "牛七". No qualifying triple, or a pair sum of 0, gives "无牛". Pair sums above
        // 20 reach getNiuNum out of range and show "--".
        if (value > 0) {
            if (value == 10 || value == 20) {
                return "牛牛"
            }
            if (value <= 9) {
                return getNiuNum(value)
            } else {
                return getNiuNum(value - 10)
            }
        } else {
            return "无牛"
        }
    }

    /**
     * Maps 1 to 9 to their names; any other value stays "--".
     */
    fun getNiuNum(value: Int): String {
        var name = "--"
        when (value) {
            1 -> name = "牛一"
            2 -> name = "牛二"
            3 -> name = "牛三"
            4 -> name = "牛四"
            5 -> name = "牛五"
            6 -> name = "牛六"
            7 -> name = "牛七"
            8 -> name = "牛八"
            9 -> name = "牛九"
        }
        return name
    }

    /** 判读是否牛 */
    fun isNiu(i1: Int, i2: Int, i3: Int): Boolean {
        // True only when the three values sum to exactly 10, 20 or 30.
        val value = i1 + i2 + i3
        return value == 10 || value == 20 || value == 30
    }



    /** 尾数计算 */
    private fun getQXCWeiShu(s: String): String {
        //大小
        return ((if (s.toInt() <= 4) "小"
        else "大") + if (s.toInt() % 2 == 0) "双" else "单")
    }

    /** 计算幸运农场 龙虎 */
    private fun getXYNCLH(s: String, i1: String): String {
        // The first argument is the first number and the second is the last. The result is tiger
        // only when the last is larger, so equal values count as dragon.
        return if (i1.toInt() > s.toInt()) "虎" else "龙"
    }

    /** 尾数计算 */
    private fun getXYNCWeiShu(s: String): String {
        // Keeps only the last digit of a two- or three-character sum; other lengths are used
        // whole. "128" becomes "8" and gives "尾大", while "4" gives "尾小".
        var valueStr = s
        if (valueStr.length == 2) {
            valueStr = valueStr.substring(1, 2)
        } else if (valueStr.length == 3) {
            valueStr = valueStr.substring(2, 3)
        }
        return if (valueStr.toInt() >= 5) "尾大" else "尾小"
    }

    /** 扑克类彩种 形态 */
    private fun getXypkState(balls: String?) :String{
        // Returns "--" for null or empty input. Otherwise it reads the first three "+"-separated
        // card codes, and fewer than three pieces throw.
        var state = "--"
        if(balls.isNullOrEmpty()) return state
        val balls = balls.split("+")
        val value1 = balls[0]
        val value2 = balls[1]
        val value3 = balls[2]
        // Each code splits into a rank of code / 4 + 1 and a suit of code % 4. Code 13 is rank 4,
        // suit 1.
        val type1 = value1.toInt() / 4 + 1
        val point1 = value1.toInt() % 4
        val type2 = value2.toInt() / 4 + 1
        val point2 = value2.toInt() % 4
        val type3 = value3.toInt() / 4 + 1
        val point3 = value3.toInt() % 4
        // The same-suit test comes first, so a flush is never reported as a triple or a plain
        // straight. Codes 0,4,8 share suit 0 and have ranks 1,2,3, which gives "同花顺". Three
        // distinct ranks that are not consecutive give "单张", and any remaining case gives "对子".
        state = when {
            point1 == point2 && point2 == point3 -> {
                when {
                    isContinuous(type1, type2, type3) -> "同花顺"
                    else -> "同花"
                }
            }
            type1 == type2 && type2 == type3 -> "豹子"
            isContinuous(type1, type2, type3) -> "顺子"
            type1 != type2 && type2 != type3 && type1 != type3 -> "单张"
            else -> "对子"
        }
        return state
    }

    /** 十一选五 */
    private fun get11X5NumberAnd(splits:List<String>): Any {
        //判断和值大小 以30 为基准 大小
        val s = getNumberAnd(splits)
        // Sums below 30 are small and 30 to 45 are big, each followed by parity, so 31 gives "大单".
        // Sums above 45 give "和". The declared type is Any, but every path returns a String.
        val value = s.toInt()
        val numberSingle = checkNumberSingle(value)
        return if (value < 30) "小$numberSingle"
        else if ((value in 30..45)) "大$numberSingle" else "和"
    }

    //判断单双
    fun checkNumberSingle(number: Int): String {
        // Parity only; any even value, 0 included, gives "双".
        return if (number % 2 == 0) "双" else "单"
    }

    /**
     * Counts the pieces of the current draw that also appear, as identical text, among the
     * previous draw's pieces. A repeated piece in the current draw is counted each time. It
     * returns "--" when either record or either balls string is missing.
     */
    fun getChongHaoCount(currModel: LottoItemModel?, preModel: LottoItemModel?) : String{
        if(currModel == null || preModel == null) return "--"
        val currBalls = currModel.balls
        val preBalls = preModel.balls
        if (currBalls.isNullOrEmpty()|| preBalls.isNullOrEmpty()) return "--"
        var count = 0
        val currList = currBalls!!.split("+")
        val preList = preBalls!!.split("+")
        for (item in currList){
            if(preList.contains(item)){
                count += 1
            }
        }
        return "$count"
    }

    /** 赛车 */
    private fun getPK10MaxorMin(splits: List<String>): String {
        //冠亚和 <=8 小, <=13 中, 其余 大
        return if (splits[0].toInt() + splits[1].toInt() <= 8) "小" else if (splits[0].toInt() + splits[1].toInt() <= 13) "中" else "大"
    }

    /** pcdd 单双 大小 */
    fun checkPcddMaxAndMin(number: Int): String {
        // Totals of 13 or less are small. 14 gives "大双" and 13 gives "小单".
        return (if (number <= 13) "小" else "大") + if (number % 2 == 0) "双" else "单"
    }

    /**
     * Formats the first four pieces as an equation, e.g. ["1","2","3","6"] gives "1 + 2 + 3 = 6".
     */
    private fun getPcddNumber(splits: List<String>): String {
        val number1 = splits[0] + " + "
        val number2 = splits[1] + " + "
        val number3 = splits[2] + " "
        val value = "= " + splits[3]
        return number1 + number2 + number3 + value
    }

    /**
     *
     * @param splits 该参数请确保为整数
     * @return 最大数与最小数之差
     */
    private fun getNumberSpan(splits:List<String>): String {
        // Parses, sorts and subtracts the smallest from the largest: "01","05","11" gives 10. An
        // empty list throws on the index, and a non-numeric piece throws while parsing.
        val numbers = IntArray(splits.size)
        for (index in splits.indices) { numbers[index] = splits[index].toInt() }
        numbers.sort()
        return (numbers[numbers.size - 1] - numbers[0]).toString()
    }

    /**
     * An empty list gives "0", and a non-numeric piece throws NumberFormatException.
     */
    private fun getNumberAnd(splits: List<String>): String {
        var sum = 0
        for (index in splits.indices) { sum += splits[index].toInt() }
        return sum.toString()
    }


    /**
     * 综合处理 历史开奖记录 的展示
     */
    @JvmStatic
    fun handlerTitle(context: Context , tempTile: String, titleTextView: TextView) {
        //六合彩的平码 按波色展示
        if (tempTile.contains("lhccolor")) {
            // Each marker is removed before formatting. No marker contains another, so the order
            // of these checks never changes which branch runs.
            val content = tempTile.replace("lhccolor", "")
            titleTextView.text = setTextForHtml(formatTextHistoryLhc(context,content))
            return
        }
        //六合彩特码 展示
        if (tempTile.contains("lhctemacolor")) {
            val content = tempTile.replace("lhctemacolor", "")
            titleTextView.text = setTextForHtml(formatTextHistoryLhcTeMa(context,content))
            return
        }
        //普通 红色字体
        if (tempTile.contains("rednumber")) {
            val content = tempTile.replace("rednumber", "")
            titleTextView.text = setTextForHtml(formatTextHistoryNumber(context,content))
            return
        }
        //PC蛋蛋
        if (tempTile.contains("redpcddnumber")) {
            //分割该位置的字段，处理
            val content = tempTile.replace("redpcddnumber", "")
            // The cell must hold at least four "+" pieces. The first three render in red as "a + b
            // + c = " and the fourth is coloured by its total class, so "1+2+3+6" shows "6" in
            // ball_red.
            val splits = content.split("+")
            val sb = StringBuffer()
            val s = handlePcddNumber(splits)
            sb.append(formatTextHistoryNumber(context,s))
            sb.append(formatTextHistoryPcddBall(context,splits[3]))
            titleTextView.text = setTextForHtml(sb.toString())
            return
        }
        // A cell with no marker is shown as plain text.
        titleTextView.setText(tempTile)
    }


    /**
     * Only the first three pieces are used, each followed by its operator, so ["1","2","3","6"]
     * gives "1 + 2 + " and then "3 = ".
     */
    fun handlePcddNumber(splits:List<String>): String {
        val number1 = splits[0] + " + "
        val number2 = splits[1] + " + "
        val number3 = splits[2] + " = "
        return number1 + number2 + number3
    }

    /** 快三 状态 */
    private fun judgeK3State(i1: String, i2: String, i3: String): String {
        // The checks run in the same order as judgeQSorHS, triple before pair, with the straight
        // test only for three different values.
        var state = "三不同"
        when {
            i1 == i2 && i2 == i3 -> state = "豹子"
            i1 == i2 || i1 == i3 || i2 == i3 -> state = "二同号"
            isContinuous(i1.toInt(), i2.toInt(), i3.toInt()) -> state = "顺子"
        }
        return state
    }

    /**
     * 计算六合彩颜色 波
     */
    fun calcLHCColorBall(ballsNum:Int): String {
        // Both lists are searched in order and anything outside them is green. 5 gives "绿" and 46
        // gives "红".
        val red_bol = arrayListOf(1, 2, 7, 8, 12, 13, 18, 19, 23,24, 29, 30, 34, 35, 40, 45, 46)
        val blue_bol = arrayListOf(3, 4, 9,10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)
        return when {
            red_bol.contains (removePrefix(ballsNum.toString()).toInt()) -> "红"
            blue_bol.contains(removePrefix(ballsNum.toString()).toInt()) -> "蓝"
            else -> "绿"
        }
    }

    /** 蛋蛋 波色球 */
    fun calcPcddColorBall(ballsNum: Int): String {
        // The totals 0, 13, 14 and 27, and any value outside all lists, give "无". 6 gives "红" and
        // 7 gives "绿".
        val red_bol = arrayListOf(3, 6, 9, 12, 15, 18, 21, 24)
        val green_bol = arrayListOf(1, 4, 7, 10, 16, 19, 22, 25)
        val blue_bol = arrayListOf(2, 5, 8, 11, 17, 20, 23, 26)
        val gpu_bol = arrayListOf(0, 13, 14, 27)
        return when {
            red_bol.contains(ballsNum) -> "红"
            green_bol.contains(ballsNum) -> "绿"
            blue_bol.contains(ballsNum) -> "蓝"
            gpu_bol.contains(ballsNum) -> "无"
            else -> "无"
        }
    }
    /**
     * 去除字符串前面多余的0
     */
    private fun removePrefix(str: String): String {
        // Removes one leading '0' when the trimmed text starts with it, so "007" becomes "07". An
        // empty string makes get(0) throw, which is caught, and the input comes back unchanged.
        var strs = str
        //去除排列3 前面多余的0
        try {
            if ('0' == strs.trim().get(0)) {
                strs = strs.replaceFirst("0", "")
            }
        } catch (e: Exception) {
        }
        return strs
    }


    /**
     * When the trimmed input holds spaces, only its last token is looked up. A match must equal a
     * zero-padded token exactly, so "07" finds its sign but "7" does not. No match, or empty
     * input, gives "".
     */
    public fun getTeXiaoByNumber(yearid: Int ,number: String): String {
        var number = number
        if (number.isEmpty()) return ""
        if (number.trim().contains(" ")) {
            val splits = number.trim().split(" ")
            number = splits[splits.size - 1]
        }
        // The map is rebuilt on every call from the rotated sign order.
        val maps = getSxNumberById(yearid)
        var keyOfNumber = ""
        val mapEntrys = maps.entries
        for (entry in mapEntrys) {
            val number_contains = entry.value.split(" ")
            if (number_contains.contains(number)) {
                keyOfNumber = entry.key
                break
            }
        }
        return keyOfNumber
    }


    /**
     * Combines sortSxById and getNumberBySx, so the sign at position 0 of the rotated order owns
     * 01, 13, 25, 37 and 49.
     */
    fun getSxNumberById(id: Int): Map<String, String> {
        //按照生肖的传递顺序，生成生肖的map
        val sxMap = getNumberBySx(sortSxById(id))
        return sxMap
    }

    /**
     * @return 返回传递过来的生肖key 与其 对应的数字的 一个map
     */
    fun getNumberBySx(sxList: List<String>): Map<String, String> {
        // The sign at index i gets i+1 and every twelfth number after it up to 49, each
        // zero-padded. Index 0 gets five numbers and the others four, e.g. index 1 gets "02 14 26
        // 38". LinkedHashMap keeps the signs in list order, which decides the first match in
        // getTeXiaoByNumber.
        val map: MutableMap<String, String> = LinkedHashMap()
        if (sxList.isNotEmpty()) {
            //每个生肖对应 1..49 中间隔为12的数字
            for (i in sxList.indices) {
                val builder = StringBuilder()
                for (x in IntRange(i + 1, 49) step 12) {
                    builder.append("${addPrefixInNumber(x)}").append(" ")
                }
                map[sxList[i]] = builder.toString().trim()
            }
        }
        return map
    }

    /**
     * @return 返回排序好的生肖
     */
    public fun sortSxById(id: Int): List<String> {
        // Starts at sxList[id] and walks backwards with one wrap-around, so id 2 gives 虎, 牛, 鼠, 猪,
        // 狗 and so on. It works for id from 0 to 11, and -1 behaves like 11, which is the case
        // when handlerLhcData passes yearid - 1 for yearid 0. Other values index outside the list
        // and throw.
        val sx = sxList
        val newList: MutableList<String> = ArrayList()
        for (i in sx.indices) {
            var index: Int
            index = id - i
            if (index < 0) {
                index += sx.size
            }
            newList.add(sx[index])
        }
        return newList
    }

    /**
     * 给小于10的数字添加0前缀
     */
    public fun addPrefixInNumber(n: Int): String {
        // Pads to at least two digits: 7 gives "07", 49 stays "49" and 123 stays "123".
        return DecimalFormat("00").format(n.toLong())
    }


    /**
     * Parses the font-tag markup built by the format helpers into styled text for a TextView.
     */
    fun setTextForHtml(html: String): Spanned? {
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(html)
        } else {
            Html.fromHtml(html)
        }
    }

    /** 处理六合彩 特码 文本 */
    fun formatTextHistoryLhcTeMa(context: Context, str: String): String {
        // The number is stripped of its leading zero only to look up its colour; the shown text
        // keeps the original form.
        val ballColor = calcLHCColorBall(context,removePrefixInNumber(str).toInt(),true)
        val format = "<font color=\"${toHexEncoding(ballColor)}\">%s</font>"
        return String.format(format, str)
    }

    /** 处理pcdd 蛋蛋 红球色波 */
    fun formatTextHistoryPcddBall(context: Context, str: String): String {
        // Same pattern as the special-number cell, but colours by the total lists in
        // calcPcddColorBall(Context, Int).
        val ballColor = calcPcddColorBall(context, removePrefixInNumber(str).toInt())
        val format = "<font color=\"${toHexEncoding(ballColor)}\">%s</font>"
        return String.format(format, str)
    }

    /**
     * With spaces, each token loses one leading zero and the tokens are joined with mark, so "01
     * 02" gives "1,2". Otherwise only the single value is stripped, e.g. "07" gives "7".
     */
    fun removePrefixInNumber(str: String, mark: String = ","): String {
        var number = ""
        if (str.contains(" ")) {
            val split = str.trim().split(" ")
            val stringBuffer = StringBuilder()
            for (i in split.indices) {
                stringBuffer.append(removePrefix(split[i]))
                if (i != split.size - 1) {
                    stringBuffer.append(mark)
                }
            }
            number = stringBuffer.toString()
        } else {
            number = removePrefix(str)
        }
        return number
    }

    /**
     * Alpha is dropped and each channel is padded to two hex digits. Red 255, green 0 and blue 0
     * give "ff", "00", "00" and then "#ff0000". Only the prefix can contain "0x", so the replace
     * touches nothing else.
     */
    fun toHexEncoding(color: Int): String {
        var R: String
        var G: String
        var B: String
        val sb = StringBuffer()
        R = Integer.toHexString(Color.red(color))
        G = Integer.toHexString(Color.green(color))
        B = Integer.toHexString(Color.blue(color))
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = if (R.length == 1) "0$R" else R
        G = if (G.length == 1) "0$G" else G
        B = if (B.length == 1) "0$B" else B
        sb.append("0x").append(R).append(G).append(B)
        return sb.toString().replace("0x", "#")
    }

    /**
     * Uses the same number lists as calcLHCColorBall(Int), without removing a prefix. With isColor
     * true it returns a resolved colour value; otherwise it returns a drawable resource id, so the
     * meaning of the result depends on the flag.
     */
    fun calcLHCColorBall(context: Context, ballsNum: Int, isColor : Boolean): Int {
        val red_bol = arrayListOf(1, 2, 7, 8, 12, 13, 18, 19, 23,24, 29, 30, 34, 35, 40, 45, 46)
        val blue_bol = arrayListOf(3, 4, 9,10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)
        return if (isColor) {
            when {
                red_bol.contains(ballsNum) -> getColor(context, R.color.ball_red)
                blue_bol.contains(ballsNum) -> getColor(context, R.color.ball_blue)
                else -> getColor(context, R.color.ball_green)
            }
        } else {
            when {
                red_bol.contains(ballsNum) -> R.drawable.tv_ball_red
                blue_bol.contains(ballsNum) -> R.drawable.tv_ball_blue
                else -> R.drawable.tv_ball_green
            }
        }

    }

    /**
     * Totals outside the red, blue and green lists, including 0, 13, 14 and 27, resolve to
     * ball_gray.
     */
    fun calcPcddColorBall(context: Context, ballsNum: Int): Int {
        val red_bol = arrayListOf(3, 6, 9, 12, 15, 18, 21, 24)
        val green_bol = arrayListOf(1, 4, 7, 10, 16, 19, 22, 25)
        val blue_bol = arrayListOf(2, 5, 8, 11, 17, 20, 23, 26)
        val gpu_bol = arrayListOf(0, 13, 14, 27)
        return when {
            red_bol.contains(ballsNum) -> getColor(context, R.color.ball_red)
            blue_bol.contains(ballsNum) -> getColor(context, R.color.ball_blue)
            green_bol.contains(ballsNum) -> getColor(context, R.color.ball_green)
            gpu_bol.contains(ballsNum) -> getColor(context, R.color.ball_gray)
            else -> getColor(context,R.color.ball_gray)
        }
    }

    /**
     * From API 23 the Context overload is used; earlier versions use Resources.getColor with the
     * same id.
     */
    fun getColor(context : Context , colorId : Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColor(colorId)
        } else {
            context.resources.getColor(colorId)
        }
    }

    /**
     * Trims the text, splits it on single spaces and wraps each token in its own colour tag,
     * rejoining with one space. " 01 02 " gives two coloured tokens, and empty input gives "".
     */
    fun formatTextHistoryLhc(context: Context, str: String): String {
        if (str.isEmpty()) return ""
        val split = str.trim().split(" ")
        val formatBuilder: StringBuilder = StringBuilder()
        for (i in split.indices) {
            val ballColor = calcLHCColorBall(context,removePrefixInNumber(split[i]).toInt(),true)
            val format = "<font color=\"${toHexEncoding(ballColor)}\">%s</font>"
            val format1 = String.format(format, split[i])
            val separator = if (i == 0) "" else " "
            formatBuilder.append(separator + format1)
        }
        return formatBuilder.toString()
    }

    fun formatTextHistoryNumber(context: Context , str: String): String {
        // Always uses a fixed red, whatever the context.
        val format = "<font color=\"#ff0000\">%s</font>"
        return String.format(format, str)
    }

    /**
     * 设置彩种条目的宽度
     */
    fun setLotteryItemWidth(title_rl: RelativeLayout, jsTag: String?, currentColumn: Int) {
        // Sets the view's width to a fraction of the screen width for the given column. Only the
        // seven literal tags are sized; any other tag or column sets the width to 0.
        val layoutParams: ViewGroup.LayoutParams = title_rl.layoutParams
        val resources = title_rl.context.resources
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        var itemWidth = 0
        when (jsTag) {
            "3d" -> itemWidth = handler3DItemWidth(currentColumn, width)
            "k3" -> itemWidth = handlerK3ItemWidth(currentColumn, width)
            "lhc" -> itemWidth = handlerLhcItemWidth(currentColumn, width)
            "ssc" -> itemWidth = handlerSSCItemWidth(currentColumn, width)
            "11x5" -> itemWidth = handler11X5ItemWidth(currentColumn, width)
            "pcdd" -> itemWidth = handlerPCDDItemWidth(currentColumn, width)
            "pk10" -> itemWidth = handlerPK10ItemWidth(currentColumn, width)
        }
        layoutParams.width = itemWidth
        title_rl.setLayoutParams(layoutParams)
    }

    /**
     * A width of 0 or below falls back to the screen width from CommonInit.ctx. For most tags the
     * fractions add up to more than 1: the "lhc" fractions total 1.59, so on a 1080-pixel width
     * its columns span about 1717 pixels.
     */
    fun getHistoryColWidth(jsTag: String?, widthPixels: Int):List<Float>{
        var widthPixels  = widthPixels
        if(widthPixels <= 0) {
            widthPixels = CommonInit.ctx.resources.displayMetrics.widthPixels  //手机屏幕的宽度
        }
        val unnewList =  when(jsTag){
            "lhc" -> {  //"期号", "平码", "特码",  "生肖", "单双", "色波", "五行", "特头", "尾数", "合数"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.39f,
                        widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.13f,
                        widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.13f,
                        widthPixels * 0.13f,widthPixels * 0.13f)
            }
            "ssc" -> {   //  "期号", "开奖号码", "万位" , "千位" , "百位" , "十位" , "个位" ,"前三","后三"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.28f,
                        widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.13f,
                        widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.13f,
                        widthPixels * 0.13f)
            }
            "3d" ->{  //  3d  "期号", "开奖号码", "和值" , "跨度" , "百位" , "十位" , "个位"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.29f,
                        widthPixels * 0.11f,widthPixels * 0.11f,widthPixels * 0.11f,
                        widthPixels * 0.11f,widthPixels * 0.11f)
            }
            "pcdd" ->{       //"期号", "--------开奖号码--------",  "大小单双",  "色波"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.47f,
                        widthPixels * 0.2f,widthPixels * 0.17f)
            }
            "k3" ->{     //"期号", "--------开奖号码--------",  "和值",  "大小",  "单双",  "状态"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.27f,
                        widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.13f,widthPixels * 0.18f)
            }
            "pk10" ->{    //"期号", "--------开奖号码--------",  "冠亚军和",  "大小",  "单双"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.75f,
                        widthPixels * 0.19f,widthPixels * 0.13f,widthPixels * 0.13f)

            }
            "11x5" ->{    //"期号", "--------开奖号码--------",  "跨度",  "重号个数",  "总和值"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.37f,
                        widthPixels * 0.13f,widthPixels * 0.19f,widthPixels * 0.15f)

            }
            TAG_JDTZ ->{
                arrayListOf( widthPixels * 0.25f,widthPixels * 0.45f)
            }
            TAG_XYPK ->{
                arrayListOf( widthPixels * 0.18f,widthPixels * 0.38f,
                        widthPixels * 0.18f)
            }
            TAG_XYNC ->{   //"期号", "--------开奖号码--------",  "总和",  "大小",  "单双", "尾数", "龙虎"   7个
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.6f,
                        widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f
                        )
            }
            TAG_QXC ->{  //"期号", "--------开奖号码--------",  "千位",  "百位" "  十位",  "个位" , "总和" , "大小" , "单双"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.3f,
                        widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,
                        widthPixels * 0.15f,widthPixels * 0.15f)
            }
            TAG_PK10NN ->{  //"期号", "--------开奖号码--------",  "庄" , "闲一" , "闲二" , "闲三" , "闲四" , "闲五"
                arrayListOf( widthPixels * 0.16f,widthPixels * 0.6f,
                        widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,widthPixels * 0.15f,
                        widthPixels * 0.15f)
            }
            else -> {
                // An unknown tag gets ten fixed sizes that do not scale with widthPixels.
                arrayListOf( 78.0f , 153.0f, 56.0f ,56.0f , 56.0f  , 56.0f , 56.0f , 56.0f , 56.0f , 56.0f)
            }
        }
        // Every branch builds an ArrayList of Float, so this cast always succeeds.
        return unnewList as List<Float>
    }


    /**
     * Each column gets a fraction of the width, truncated to an integer. Column 1 at 1080 pixels
     * is 432, and columns outside 0 to 4 get 0.
     */
    private fun handler11X5ItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.4).toInt()
            2 -> itemWidth = (widthPixels * 0.12).toInt()
            3 -> itemWidth = (widthPixels * 0.17).toInt()
            4 -> itemWidth = (widthPixels * 0.16).toInt()
        }
        return itemWidth
    }

    /**
     * At 1080 pixels, column 0 is 162, column 1 is 324 and columns 2 to 6 are 194 each. Other
     * columns get 0.
     */
    private fun handler3DItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.3).toInt()
            2 -> itemWidth = (widthPixels * 0.18).toInt()
            3 -> itemWidth = (widthPixels * 0.18).toInt()
            4 -> itemWidth = (widthPixels * 0.18).toInt()
            5 -> itemWidth = (widthPixels * 0.18).toInt()
            6 -> itemWidth = (widthPixels * 0.18).toInt()
        }
        return itemWidth
    }

    /**
     * Column 5 at 1080 pixels is 216. Columns outside 0 to 5 get 0.
     */
    private fun handlerK3ItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.3).toInt()
            2 -> itemWidth = (widthPixels * 0.12).toInt()
            3 -> itemWidth = (widthPixels * 0.12).toInt()
            4 -> itemWidth = (widthPixels * 0.11).toInt()
            5 -> itemWidth = (widthPixels * 0.2).toInt()
        }
        return itemWidth
    }

    /**
     * Columns 2 to 9 share 0.18 of the width, so at 1080 pixels the ten columns total 1620, wider
     * than the screen.
     */
    private fun handlerLhcItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.4).toInt()
            2 -> itemWidth = (widthPixels * 0.18).toInt()
            3 -> itemWidth = (widthPixels * 0.18).toInt()
            4 -> itemWidth = (widthPixels * 0.18).toInt()
            5 -> itemWidth = (widthPixels * 0.18).toInt()
            6 -> itemWidth = (widthPixels * 0.18).toInt()
            7 -> itemWidth = (widthPixels * 0.18).toInt()
            8 -> itemWidth = (widthPixels * 0.18).toInt()
            9 -> itemWidth = (widthPixels * 0.18).toInt()
        }
        return itemWidth
    }

    /**
     * These four fractions sum to exactly 1.0, so the columns fill the screen width.
     */
    private fun handlerPCDDItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.47).toInt()
            2 -> itemWidth = (widthPixels * 0.23).toInt()
            3 -> itemWidth = (widthPixels * 0.15).toInt()
        }
        return itemWidth
    }

    /**
     * Columns 3 and 4 take 0.1 each, so at 1080 pixels each is 108.
     */
    private fun handlerPK10ItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.5).toInt()
            2 -> itemWidth = (widthPixels * 0.15).toInt()
            3 -> itemWidth = (widthPixels * 0.1).toInt()
            4 -> itemWidth = (widthPixels * 0.1).toInt()
        }
        return itemWidth
    }

    /**
     * Columns 2 to 8 share 0.18 of the width; at 1080 pixels each is 194 and all nine columns
     * total 1846.
     */
    private fun handlerSSCItemWidth(currentColumn: Int, widthPixels: Int): Int {
        var itemWidth = 0
        when (currentColumn) {
            0 -> itemWidth = (widthPixels * 0.15).toInt()
            1 -> itemWidth = (widthPixels * 0.3).toInt()
            2 -> itemWidth = (widthPixels * 0.18).toInt()
            3 -> itemWidth = (widthPixels * 0.18).toInt()
            4 -> itemWidth = (widthPixels * 0.18).toInt()
            5 -> itemWidth = (widthPixels * 0.18).toInt()
            6 -> itemWidth = (widthPixels * 0.18).toInt()
            7 -> itemWidth = (widthPixels * 0.18).toInt()
            8 -> itemWidth = (widthPixels * 0.18).toInt()
        }
        return itemWidth
    }

}
