-- Lectures area: lectures whose links the player can cue, one with a PDF (files/VideoLecturePDF), and innovations.
INSERT INTO video_lecture (title, video_code, des, pdf_path, created_date, teacher_id, class_name, section, medium, subject_name, chapter_name) VALUES
  ('Fractions on a number line', 'https://www.youtube.com/watch?v=frac5A00001', 'Halves and quarters', 'fractions.pdf', '2024-06-07 10:00', '2', '5', 'A', 'English', 'Maths', 'Fractions'),
  ('Comparing fractions', 'https://youtu.be/frac5A00002', 'Which is bigger', '', '2024-06-08 10:00', '2', '5', 'A', 'English', 'Maths', 'Fractions'),
  ('Parts of a plant', 'https://www.youtube.com/watch?v=plnt5A00001', 'Root, stem, leaf', '', '2024-06-08 11:00', '1', '5', 'A', 'English', 'Science', 'Plants');
INSERT INTO innovation (title, description, video_code, created_date) VALUES
  ('Water filter', 'Sand and charcoal filter by class 5 A', 'https://www.youtube.com/watch?v=innov000001', '2024-06-01 09:00');
