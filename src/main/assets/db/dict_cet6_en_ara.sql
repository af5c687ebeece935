-- dict_cet6_en_ara.db: the sight words read by SightWordsDao (upper-case column names; MEAN in
-- the English-to-Arabic layout that DictionaryParser.parseDictMean reads).
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE DICTIONARY (_id INTEGER PRIMARY KEY, WORD TEXT, MEAN TEXT, LANG_FROM TEXT, LANG_TO TEXT, DICT_NAME TEXT);

INSERT INTO DICTIONARY (WORD, MEAN, LANG_FROM, LANG_TO, DICT_NAME) VALUES
('abandon', '{"explain":[{"pos":"v.","trans":[{"means":[{"num":"1.","content":"ترك"},{"num":"2.","content":"هجر"}]}]}]}', 'en', 'ara', 'cet6'),
('benefit', '{"explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"فائدة"}]}]},{"pos":"v.","trans":[{"means":[{"num":"1.","content":"استفاد"}]}]}]}', 'en', 'ara', 'cet6'),
('courage', '{"explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"شجاعة"}]}]}]}', 'en', 'ara', 'cet6'),
('journey', '{"explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"رحلة"}]}]}]}', 'en', 'ara', 'cet6'),
('knowledge', '{"explain":[{"pos":"n.","trans":[{"means":[{"num":"1.","content":"معرفة"},{"num":"2.","content":"علم"}]}]}]}', 'en', 'ara', 'cet6'),
('patient', '{"explain":[{"pos":"adj.","trans":[{"means":[{"num":"1.","content":"صبور"}]}]},{"pos":"n.","trans":[{"means":[{"num":"1.","content":"مريض"}]}]}]}', 'en', 'ara', 'cet6');
