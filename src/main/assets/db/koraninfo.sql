-- koraninfo.db: verses read by KoranInfoDao (koraninfo: one verse, Arabic and English) and the
-- chapters (korantitle: number, title and the first and last verse _id).
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE koraninfo (_id INTEGER PRIMARY KEY, koran_ara TEXT, koran_en TEXT);
CREATE TABLE korantitle (_id INTEGER PRIMARY KEY, title TEXT, start_id INTEGER, end_id INTEGER);

INSERT INTO korantitle VALUES
(1, 'سورة الفَاتِحَة', 1, 7),
(2, 'سورة الإخلاص', 8, 11),
(3, 'سورة الفلق', 12, 16);

INSERT INTO koraninfo VALUES
(1, 'بسم الله الرحمن الرحيم', 'In the name of God, the Most Gracious, the Most Merciful.'),
(2, 'الحمد لله رب العالمين', 'Praise be to God, Lord of the worlds,'),
(3, 'الرحمن الرحيم', 'the Most Gracious, the Most Merciful,'),
(4, 'مالك يوم الدين', 'Master of the Day of Judgement.'),
(5, 'إياك نعبد وإياك نستعين', 'You alone we worship, and You alone we ask for help.'),
(6, 'اهدنا الصراط المستقيم', 'Guide us on the straight path,'),
(7, 'صراط الذين أنعمت عليهم غير المغضوب عليهم ولا الضالين', 'the path of those You have blessed, not of those who earned anger, nor of those who went astray.'),
(8, 'قل هو الله أحد', 'Say: He is God, the One,'),
(9, 'الله الصمد', 'God, the Eternal,'),
(10, 'لم يلد ولم يولد', 'He begets not, nor was He begotten,'),
(11, 'ولم يكن له كفوا أحد', 'and none is like Him.'),
(12, 'قل أعوذ برب الفلق', 'Say: I seek refuge with the Lord of the daybreak'),
(13, 'من شر ما خلق', 'from the evil of what He has made,'),
(14, 'ومن شر غاسق إذا وقب', 'and from the evil of the dark night when it falls,'),
(15, 'ومن شر النفاثات في العقد', 'and from the evil of those who blow on knots,'),
(16, 'ومن شر حاسد إذا حسد', 'and from the evil of the envious when he envies.');
