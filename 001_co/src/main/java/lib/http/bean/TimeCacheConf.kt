package lib.http.bean

typealias TimeCacheConf = a.b.c.d.e.http.bean.TimeCacheConf
