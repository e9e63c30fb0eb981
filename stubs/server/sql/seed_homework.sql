-- Homework seed (teacher 2 unless said): 1 Maths, 3 and 6 English wait for approval; 2 Science is approved
-- with a photo and a PDF, and Aarav (101) and Riya (102) have answered it; 4 is class 6 A Marathi; 5 is the admin's.
UPDATE homework SET hdate = '2024-06-05 09:30:00' WHERE id = 1;
INSERT INTO homework (questions, teacher_id, class_name, section, medium, subject_name, hdate, photo1, pdf_location, ap_status, ap_msg) VALUES
  ('Label the parts of a plant', '2', '5', 'A', 'English', 'Science', '2024-06-06 10:00:00', 'hw2_leaf.png', 'hw2_plant.pdf', '1', 'Approved by Anita Desai'),
  ('Write ten sentences about the rain', '2', '5', 'A', 'English', 'English', '2024-06-07 11:00:00', '', '', '0', NULL),
  ('Read chapter 1 aloud', '2', '6', 'A', 'Marathi', 'History', '2024-06-07 12:00:00', '', '', '1', 'Approved by Anita Desai'),
  ('Bring a leaf to class', '1', '5', 'A', 'English', 'Science', '2024-06-08 09:00:00', '', '', '1', 'Approved by Anita Desai'),
  ('Learn the poem by heart', '2', '5', 'A', 'English', 'English', '2024-06-08 11:00:00', '', '', '0', NULL);
INSERT INTO homework_submission (HOMEWORK_ID, ADMISSION_ID, PDF_LOCATION, SUBMISSION_DATE) VALUES
  ('2', '101', 'sub_101_hw2.pdf', '2024-06-06 17:00:00'), ('2', '102', 'sub_102_hw2.pdf', '2024-06-06 18:00:00');
