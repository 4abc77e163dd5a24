package com.braletor.mn.platformtools;

import static org.junit.Assert.assertEquals;

import com.braletor.mn.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpPinyinScratchTest {
    @Test
    public void pinyin() {
        assertEquals("zhangsanAb1", StringUtil.toPinyin("\u5f20\u4e09Ab1"));
    }
}
