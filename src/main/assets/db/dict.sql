-- dict.db: the bundled dictionary read by DictionaryDao (direction 1 = English to Arabic,
-- 0 = Arabic to English; mean is JSON in the layout DictionaryParser and DictWordDetailLayout read).
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE dictionary (_id INTEGER PRIMARY KEY AUTOINCREMENT, direction INTEGER, word TEXT, word2 TEXT, mean TEXT);
CREATE INDEX dictionary_word ON dictionary (word);
CREATE INDEX dictionary_word2 ON dictionary (word2);

INSERT INTO dictionary (direction, word, word2, mean) VALUES
(1, 'book', 'book', '{"pro":"[bʊk]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"كتاب"}]}]},{"pos":"v.","trans":[{"means":[{"num":"1.","content":"حجز"}]}]}]}'),
(1, 'water', 'water', '{"pro":"[ˈwɔːtə]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"ماء"}]}]},{"pos":"v.","trans":[{"means":[{"num":"1.","content":"سقى"}]}]}]}'),
(1, 'house', 'house', '{"pro":"[haʊs]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"بيت"},{"num":"2.","content":"منزل"}]}]}]}'),
(1, 'friend', 'friend', '{"pro":"[frend]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"صديق"}]}]}]}'),
(1, 'school', 'school', '{"pro":"[skuːl]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"مدرسة"}]}]}]}'),
(1, 'sun', 'sun', '{"pro":"[sʌn]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"شمس"}]}]}]}'),
(1, 'peace', 'peace', '{"pro":"[piːs]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"سلام"}]}]}]}'),
(1, 'go', 'go', '{"pro":"[ɡəʊ]","explain":[{"pos":"v.","trans":[{"means":[{"num":"1.","content":"ذهب"},{"num":"2.","content":"مضى"},{"num":"3.","content":"سار"},{"num":"4.","content":"رحل"},{"num":"5.","content":"غادر"},{"num":"6.","content":"اشتغل"},{"num":"7.","content":"صار"},{"num":"8.","content":"امتد"},{"num":"9.","content":"انقضى"}],"phrases":[{"en":"go on","ara":["استمر","واصل"]}]}]},{"pos":"n.","trans":[{"means":[{"num":"1.","content":"محاولة"},{"num":"2.","content":"دور"}]}]}]}'),
(1, 'abandon', 'abandon', '{"pro":"[əˈbændən]","explain":[{"pos":"v.","trans":[{"means":[{"num":"1.","content":"ترك"},{"num":"2.","content":"هجر"}]}]}]}'),
(1, 'benefit', 'benefit', '{"pro":"[ˈbenɪfɪt]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"فائدة"}]}]},{"pos":"v.","trans":[{"means":[{"num":"1.","content":"استفاد"}]}]}]}'),
(1, 'courage', 'courage', '{"pro":"[ˈkʌrɪdʒ]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"شجاعة"}]}]}]}'),
(1, 'journey', 'journey', '{"pro":"[ˈdʒɜːni]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"رحلة"}]}]}]}'),
(1, 'knowledge', 'knowledge', '{"pro":"[ˈnɒlɪdʒ]","explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"معرفة"},{"num":"2.","content":"علم"}]}]}]}'),
(1, 'patient', 'patient', '{"pro":"[ˈpeɪʃnt]","explain":[{"pos":"adj.","trans":[{"means":[{"num":"1.","content":"صبور"}]}]},{"pos":"n.","trans":[{"means":[{"num":"1.","content":"مريض"}]}]}]}'),
(0, 'كتاب', 'كِتَاب', '{"trans":[{"ara_trans":"كِتَاب ج كُتُب","eng_trans":"book"}]}'),
(0, 'ماء', 'مَاء', '{"trans":[{"ara_trans":"مَاء ج مِيَاه","eng_trans":"water"}]}'),
(0, 'بيت', 'بَيْت', '{"trans":[{"ara_trans":"بَيْت ج بُيُوت","eng_trans":"house; home"}]}'),
(0, 'صديق', 'صَدِيق', '{"trans":[{"ara_trans":"صَدِيق ج أَصْدِقَاء","eng_trans":"friend"}]}'),
(0, 'سلام', 'سَلَام', '{"trans":[{"ara_trans":"سَلَام","eng_trans":"peace"}]}'),
(0, 'شمس', 'شَمْس', '{"trans":[{"ara_trans":"شَمْس ج شُمُوس","eng_trans":"sun"}]}');
