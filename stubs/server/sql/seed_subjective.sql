-- Subjective exams for class 5 A English: one past and checked for Aarav (101), one past and not begun,
-- one not started yet.
INSERT INTO subjective_exam (admission_staff_id, faculty_name, schedule_date_time, duration, class_name, section_name,
  medium_name, subject_name, exam_title, exam_instructions, total_marks, pdf_location, photo1, photo2, photo3) VALUES
  ('2', 'Ravi Kumar', '2024-06-10 10:00:00', '01:00:00', '5', 'A', 'English', 'English', 'Grammar test',
   'Answer all questions', '20', 'grammar_paper.pdf', '', '', ''),
  ('2', 'Ravi Kumar', '2024-06-12 09:30:00', '00:45:00', '5', 'A', 'English', 'Maths', 'Fractions test',
   'Show your working', '25', 'fractions_paper.pdf', '', '', ''),
  ('1', 'Anita Desai', '2099-01-15 10:00:00', '00:30:00', '5', 'A', 'English', 'Science', 'Plants essay',
   'Write one page', '10', 'plants_paper.pdf', '', '', '');
INSERT INTO student_subjective_exam (subjective_exam_id, student_id, pdf_location, time_elapsed, is_end, marks_obtained,
  result, is_checked, checked_by, submission_date) VALUES
  ('1', '101', 'aarav_grammar.pdf', '0', '1', '16', 'Pass', '1', '2', '2024-06-10 10:55:00');
