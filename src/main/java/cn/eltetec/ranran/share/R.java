package cn.eltetec.ranran.share;

public final class R {
}
