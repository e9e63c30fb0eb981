-- Masters seed: the admin added the seeded classes; the staff users' own details (teacher 2's Zoom room).
UPDATE class_master SET CLTeacher = 'Anita Desai', CLTID = '1';
UPDATE teacher SET address = 'Pune', dob = '1980-3-14', zoom_meeting_id = '', zoom_meeting_passcode = '' WHERE id = 1;
UPDATE teacher SET address = 'Pune', dob = '1988-11-2', alternateno = '9000000012', zoom_meeting_id = '8123456789',
  zoom_meeting_passcode = 'pass1' WHERE id = 2;
UPDATE student SET Fatno = '9000000013', Religion = 'Hindu', Category = 'General', AddressPermanent = 'Pune',
  AddressCurrent = 'Pune', placeofBirth = 'Pune', SType = 'Day scholar' WHERE id IN (101, 102);
