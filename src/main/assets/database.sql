-- The app's data, run by DataBaseHelper when it creates database.db. Placeholder texts; audio on this machine.
CREATE TABLE lenghtdb (Filename TEXT, Length INTEGER, Title TEXT);
CREATE TABLE Morning (songs TEXT, url TEXT);
CREATE TABLE Evening (songs TEXT, url TEXT);
CREATE TABLE thiruvasagambook (sno INTEGER PRIMARY KEY, padal TEXT, thalam TEXT, title TEXT, sirapu TEXT, nadu TEXT, audiourl TEXT, filename TEXT);
INSERT INTO Morning VALUES
  ('morning1.mp3', 'http://localhost/songs/morning1.mp3'),
  ('morning2.mp3', 'http://localhost/songs/morning2.mp3'),
  ('morning3.mp3', 'http://localhost/songs/morning3.mp3');
INSERT INTO Evening VALUES
  ('evening1.mp3', 'http://localhost/songs/evening1.mp3'),
  ('evening2.mp3', 'http://localhost/songs/evening2.mp3'),
  ('evening3.mp3', 'http://localhost/songs/evening3.mp3'),
  ('evening4.mp3', 'http://localhost/songs/evening4.mp3');
INSERT INTO lenghtdb VALUES
  ('morning1.mp3', 245, 'Morning Song One'),
  ('morning2.mp3', 198, 'Morning Song Two'),
  ('morning3.mp3', 312, 'Morning Song Three'),
  ('evening1.mp3', 180, 'Evening Song One'),
  ('evening2.mp3', 225, 'Evening Song Two'),
  ('evening3.mp3', 264, 'Evening Song Three'),
  ('evening4.mp3', 301, 'Evening Song Four');
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 50)
INSERT INTO thiruvasagambook SELECT x,
  '<p>Text of entry ' || x || ', first line.<br/>Text of entry ' || x || ', <b>second line</b>.</p>',
  'Melody ' || (x % 5 + 1), 'Entry ' || x, 'About entry ' || x, 'Place ' || (x % 7 + 1),
  'http://localhost/book/entry' || x || '.mp3', 'entry' || x || '.mp3' FROM n;
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 50)
INSERT INTO lenghtdb SELECT 'entry' || x || '.mp3', 120 + x * 7, 'Entry ' || x FROM n;
