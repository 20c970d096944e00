package com.obtevio.bible_le;

public final class R {}
