/*
 * Reads every phone entry from the contacts provider into Person objects, one per number, and
 * returns them sorted for a letter-indexed list. A row with no name uses its number as the name.
 * Numbers are stripped of spaces and hyphens, the pinyin key comes from the first character of the
 * name, and keys equal to "#" are placed after all the others.
 */
package com.galmera.dailynews.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.galmera.dailynews.spread.Person;
import com.galmera.dailynews.spread.PinYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取手机通讯录
 */
public class PhoneUtil {

    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * 通讯录中每个号码一条，按姓名首字的拼音排序，"#" 排在最后
     */
    public List<Person> getPhone() {
        List<Person> persons = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The projection order fixes the column indexes read below: 0 is the display name and 1 is
        // the number.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return persons;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // StringUtils.isEmpty also rejects blank strings and "null", so such numbers are
                // dropped instead of becoming empty entries.
                if (StringUtils.isEmpty(number)) {
                    continue;
                }
                if (StringUtils.isEmpty(name)) {
                    name = number;
                }
                Person person = new Person();
                person.setName(name);
                person.setMobile(number.replace(" ", "").replace("-", ""));
                // Only the first character is converted, so contacts sort by initial;
                // Collections.sort is stable, so entries with equal keys keep the provider's
                // order.
                person.setPinyin(PinYinUtils.getPinYin(name.substring(0, 1)));
                person.setCheck(false);
                persons.add(person);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        Collections.sort(persons, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                boolean other1 = "#".equals(p1.getPinyin());
                boolean other2 = "#".equals(p2.getPinyin());
                // When exactly one side is "#", that alone decides the order: "#" against "z"
                // returns 1, putting "#" last. Otherwise plain String order applies.
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                return p1.getPinyin().compareTo(p2.getPinyin());
            }
        });
        return persons;
    }
}
