-- dict_lingoes.db: the suggestions read by DictLingoesDao (upper-case column names; MEAN is
-- plain display text).
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE DICT_LINGOES_INFO (WORD TEXT, MEAN TEXT, LANG_FROM TEXT, LANG_TO TEXT);
CREATE INDEX dict_lingoes_word ON DICT_LINGOES_INFO (WORD);

INSERT INTO DICT_LINGOES_INFO VALUES
('book', 'كتاب', 'en', 'ara'),
('bread', 'خبز', 'en', 'ara'),
('water', 'ماء', 'en', 'ara'),
('house', 'بيت؛ منزل', 'en', 'ara'),
('friend', 'صديق', 'en', 'ara'),
('school', 'مدرسة', 'en', 'ara'),
('sun', 'شمس', 'en', 'ara'),
('sea', 'بحر', 'en', 'ara'),
('peace', 'سلام', 'en', 'ara'),
('كتاب', 'book', 'ara', 'en'),
('كلمة', 'word', 'ara', 'en'),
('ماء', 'water', 'ara', 'en'),
('بيت', 'house; home', 'ara', 'en'),
('صديق', 'friend', 'ara', 'en'),
('سلام', 'peace', 'ara', 'en');
