-- Notify seed: the core notices and activity approved; two pending notices of teacher 2 for the approval list;
-- a student of another class (131 Kabir, 7 A Marathi, 9000000031 / stud131); templates and activity types.
UPDATE notification SET ap_status = '1', ap_msg = 'Approved by Anita Desai', noti_time = '09:00 AM',
  teacher_name = CASE teacher_id WHEN '1' THEN 'Anita Desai' ELSE 'Ravi Kumar' END;
UPDATE activity SET ap_status = '1', ap_msg = 'Approved by Anita Desai', Atype = 'General', ASubject = 'Art',
  teacher_name = 'Ravi Kumar';
INSERT INTO notification (notification, teacher_id, teacher_name, class_name, section, medium, D_O_N, noti_time) VALUES
  ('Bring your library books', '2', 'Ravi Kumar', '5', 'A', 'English', '2024-06-07', '10:15 AM'),
  ('Picnic money due', '2', 'Ravi Kumar', '5', 'A', 'English', '2024-06-07', '10:20 AM');
INSERT INTO account (login_as, id, mobile, password) VALUES ('s', 131, '9000000031', 'stud131');
INSERT INTO student (id, AdmissionNo, ENClass, Section, Medium, StudentFN, StudentMN, StudentLN, Gender, SSession, profile_pic) VALUES
  (131, 'M131', '7', 'A', 'Marathi', 'Kabir', 'V', 'Patil', 'MALE', '2024-25', '');
INSERT INTO template (tem_type, tem_msg) VALUES ('noti', 'School will remain closed tomorrow.'),
  ('noti', 'Parent-teacher meeting on Saturday at 10 AM.'), ('act', 'Very good work in class today.'),
  ('act', 'Homework was not completed.');
INSERT INTO activity_type (type) VALUES ('Appreciation'), ('Complaint'), ('General'), ('Notebook'), ('Prize'),
  ('Notice'), ('School Fees');
